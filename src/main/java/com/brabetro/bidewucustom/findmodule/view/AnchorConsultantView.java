/*
 * Builds a horizontally scrolling row of consultant cards from a list, or shows a no-data text
 * when the list is empty. The constructor copies the list, inflates the layout, creates one
 * AnchorConsultantItemView per entry in initViews, and then wires the "go" image in bindListeners.
 * The view registers itself as each card's CallPhone and relays the number to the
 * CallBackPhoneActivity given to setBackCallPhone, so that must be set before any card's phone
 * text is tapped. Tapping either a card body or the go image opens the consultant screen through
 * UIManager.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetailEntity;
import com.brabetro.bidewucustom.findmodule.util.UIManager;

import java.util.ArrayList;

/**
 * 设置顾问联系人列表
 */
public class AnchorConsultantView extends LinearLayout implements AnchorConsultantItemView.CallPhone{

    HorizontalScrollView scrollView;
    LinearLayout container;
    TextView noDataView;
    ImageView goConsultantView;
    ArrayList<NewHouseDetailEntity.NewHouseConsultantBeanList>consultants;
    CallBackPhoneActivity callBackPhone;



    public AnchorConsultantView(Context context,ArrayList<NewHouseDetailEntity.NewHouseConsultantBeanList>consultant){
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.find_anchor_consultant_view,this);
        // Copies into a new list so later changes to the caller's list do not affect the cards.
        // The argument must be non-null because addAll is called on it.
        this.consultants = new ArrayList<>();
        consultants.addAll(consultant);
        initViews();
        bindListeners();
    }





    public void initViews(){
        container = findViewById(R.id.layout_cons);
        scrollView = findViewById(R.id.scroview);
        noDataView = findViewById(R.id.no_data);
        goConsultantView = findViewById(R.id.go_consultant);
        if (consultants != null && consultants.size() > 0) {
            int tsize = consultants.size();
            for (int i = 0; i < tsize; ++i) {
                // The 120dp width is replaced on the next line by the screen width minus 60dp. For
                // example, a 1080px screen at density 3 gives 1080 - 180 = 900px per card, which
                // leaves part of the next card visible.
                LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(SizeUtils.dp2px(120), ViewGroup.LayoutParams.MATCH_PARENT);
                mlp.gravity = Gravity.CENTER;
                mlp.width = getContext().getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(60);
                // The first card gets an 8dp left inset. Every later card gets a -10dp margin so
                // it overlaps the previous card by 10dp.
                if (i == 0) {
                    mlp.setMargins(SizeUtils.dp2px(8), 0, 0, 0);
                } else {
                    mlp.setMargins(-SizeUtils.dp2px(10), 0, 0, 0);
                }
                AnchorConsultantItemView consultantItemView = new AnchorConsultantItemView(getContext());
                consultantItemView.setCallPhoneBack(this);
                consultantItemView.setIcon(consultants.get(i).getAvatar());
                consultantItemView.setPhone(consultants.get(i).getMobile());
                consultantItemView.setOfCompany(consultants.get(i).getOfCompany());
                consultantItemView.setName(consultants.get(i).getEmployeeName());
                // The click count is turned into text by string concatenation before it reaches
                // the card.
                consultantItemView.setConsultantCount(consultants.get(i).getClickNum()+"");
                consultantItemView.setPercent(consultants.get(i).getHighRate());
                consultantItemView.setLayoutParams(mlp);
                // clickListener is a field initialiser, which runs as soon as super(context)
                // returns and before the rest of the constructor. It is therefore already assigned
                // when initViews reaches this line.
                consultantItemView.setOnClickListener(clickListener);

                container.addView(consultantItemView);
            }
            // With at least one card, the scroller and go image are shown and the no-data text is
            // hidden. The else branch does the reverse.
            noDataView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            goConsultantView.setVisibility(View.VISIBLE);

        } else {
            noDataView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            goConsultantView.setVisibility(View.GONE);
        }

    }

    /**
     * Performs the same navigation as the go image, so tapping anywhere on a card body opens the
     * full consultant screen.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UIManager.getInstance().startNewHouseDetailConsultant(getContext());
        }
    };

    public void bindListeners(){
        goConsultantView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().startNewHouseDetailConsultant(getContext());
            }
        });
    }


    public interface CallBackPhoneActivity{
        public void callPhone(String phone);

    }


    @Override
    public void callPhone(String phone) {
        // Forwards the number reported by a card to whoever registered through setBackCallPhone.
        callBackPhone.callPhone(phone);
    }

    public void setBackCallPhone(CallBackPhoneActivity callBackPhone){
        this.callBackPhone =callBackPhone;
    }
}
