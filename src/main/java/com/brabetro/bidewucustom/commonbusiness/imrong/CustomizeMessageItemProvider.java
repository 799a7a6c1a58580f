/*
 * Renders CustomizeMessage items in a Rong IM conversation as a house card and routes taps on
 * them. newView() inflates the card, fixes the image width from the screen width, and stores the
 * child views in a ViewHolder tag. bindView() reuses that holder to load the image with Glide and
 * set the title, subtitle and price. getContentSummary() gives the title as the list preview.
 * Clicks choose between house detail pages and a web page from the message's messageType, houseId,
 * cityId and contentUrl.
 */
package com.brabetro.bidewucustom.commonbusiness.imrong;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.BaseUIManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.rong.CustomizeMessage;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * This annotation ties the provider to CustomizeMessage, so each cast from MessageContent below
 * assumes the kit delivers only that type.
 */
@ProviderTag(messageContent = CustomizeMessage.class)
public class CustomizeMessageItemProvider extends IContainerItemProvider.MessageProvider {

    /**
     * Space in dp removed from the screen width when sizing the card image. For example, a 1080 px
     * screen where dp2px(120) returns 360 leaves a 720 px image.
     */
    int paddingDp = 120;
    /**
     * Created lazily on the first bind and shared afterwards. It sets the placeholder drawable and
     * disk caching of the decoded resource only.
     */
    private RequestOptions requestOptions;


    /**
     * Caches the views looked up once in newView(), so each bind only reads the tag.
     */
    class ViewHolder {
        ImageView image;
        TextView title;
        TextView subTitle;
        TextView price;
    }

    @Override
    public void bindView(View v, int position, MessageContent data, UIMessage uIMessage) {
        bindData(v, position, (CustomizeMessage) data, uIMessage);
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return buildSummary((CustomizeMessage) data);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        this.handleItemClick(view, position, (CustomizeMessage) content, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        this.handleItemLongClick(view, position, (CustomizeMessage) content, message);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {

        // Inflated with a null parent. The image gets fresh LinearLayout params that copy its
        // layout values and override the width.
        View view = LayoutInflater.from(context).inflate(R.layout.im_custommsg_houseinfo, null);
        ViewHolder holder = new ViewHolder();
        holder.image = (ImageView) view.findViewById(R.id.houseImg);
        holder.title = (TextView) view.findViewById(R.id.houseTitle);
        holder.subTitle = (TextView) view.findViewById(R.id.houseSubtitle);
        holder.price = (TextView) view.findViewById(R.id.housePrice);
        int width = context.getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(paddingDp);
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(holder.image.getLayoutParams());
        para.width = width;
        holder.image.setLayoutParams(para);
        view.setTag(holder);
        return view;
    }

    public void bindData(View v, int position, CustomizeMessage message, UIMessage uiMessage) {
        // Assumes the view came from newView(), which set this holder as its tag.
        ViewHolder holder = (ViewHolder) v.getTag();
        if (requestOptions == null) {
            requestOptions =
                    new RequestOptions()
                            .placeholder(R.mipmap.house_default)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }

        // Both directions load imageUrl as a plain string and fill the same three texts, so sent
        // and received cards look alike.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            Glide.with(v.getContext())
                    .load(message.getImageUrl()).apply(requestOptions).into(holder.image);
            holder.title.setText(message.getTitleStr());
            holder.subTitle.setText(message.getSubTitle());
            holder.price.setText(message.getPriceStr());
        } else {
            Glide.with(v.getContext())
                    .load(message.getImageUrl()).apply(requestOptions).into(holder.image);
            holder.title.setText(message.getTitleStr());
            holder.subTitle.setText(message.getSubTitle());
            holder.price.setText(message.getPriceStr());
        }
    }

    public Spannable buildSummary(CustomizeMessage data) {
        // Only the title is used as the preview text.
        return new SpannableString(data.getTitleStr());
    }

    public void handleItemClick(View view, int position, CustomizeMessage data, UIMessage uiMessage) {
        if (data == null)
            return;

        // Types 1, 2 and 3 open SECOND_HOUSE, RENT_HOUSE and NEW_HOUSE detail pages for houseId
        // within cityId, and do nothing if houseId is empty. Any other type, including the default
        // 0, opens contentUrl as a web page and does nothing if it is empty. For example, a
        // message with type 3 and houseId "42" opens the NEW_HOUSE page for "42". All paths pass
        // the same source label string.
        if (data.getMessageType() == 1) {
            if (TextUtils.isEmpty(data.getHouseId()))
                return;

            RouterManager.getInstance().openHouse(view.getContext(), HouseTypeEnum.SECOND_HOUSE, data.getHouseId(), "微聊", data.getCityId());
        } else if (data.getMessageType() == 2) {
            if (TextUtils.isEmpty(data.getHouseId()))
                return;

            RouterManager.getInstance().openHouse(view.getContext(), HouseTypeEnum.RENT_HOUSE, data.getHouseId(), "微聊", data.getCityId());
        } else if (data.getMessageType() == 3) {
            if (TextUtils.isEmpty(data.getHouseId()))
                return;

            RouterManager.getInstance().openHouse(view.getContext(), HouseTypeEnum.NEW_HOUSE, data.getHouseId(), "微聊", data.getCityId());
        } else {
            if (TextUtils.isEmpty(data.getContentUrl()))
                return;

            BaseUIManager.getInstance().openWebPage(view.getContext(), data.getContentUrl(), HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "微聊");
        }
    }

    /**
     * Long presses have no effect.
     */
    public void handleItemLongClick(View view, int position, CustomizeMessage data, UIMessage uiMessage) {
    }
}
