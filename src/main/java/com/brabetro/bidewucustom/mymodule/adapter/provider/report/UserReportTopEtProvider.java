/*
 * Binds a report row holding a text box, copies each edit into the row's AddReportEditBean, and
 * shows the current length out of 200 in a counter view. convert casts the item and passes it to
 * setupEditText, which stores the bean as editBean. Only when the row's EditText is a different
 * instance does it move the one shared watcher to the new view and install the emoji and length
 * filters. The watcher reads the provider's countView and editBean fields at the moment of each
 * edit, so all binds share those fields.
 */
package com.brabetro.bidewucustom.mymodule.adapter.provider.report;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.report.AddReportBean;
import com.brabetro.bidewucustom.mymodule.bean.report.AddReportEditBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserReportTopEtProvider extends BaseItemProvider {


    TextView countView;

    AddReportEditBean editBean;

    EditText editText;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The cast assumes this provider only gets AddReportEditBean items; any other type throws
        // ClassCastException here.
        setupEditText(helper, (AddReportEditBean) data, position);

    }

    @Override
    public int layout() {
        return R.layout.my_activity_add_user_report_et_item;
    }

    public void setupEditText(BaseViewHolder helper, AddReportEditBean bean, int position) {
        editBean = bean;
        // The watcher and filters are attached only when the bound view changes. Later
        // binds to the same view only swap editBean, so text goes to the most recently bound bean.
        EditText view = helper.getView(R.id.user_report_et);
        if (editText != view) {
            if (editText != null) {
                // Detaching from the old view keeps only one EditText feeding the shared watcher;
                // otherwise a recycled view would keep writing its text into whatever bean is
                // current.
                editText.removeTextChangedListener(textWatcher);
            }
            editText = view;
            countView = helper.getView(R.id.user_report_num_tv);
            editText.addTextChangedListener(textWatcher);
            // setFilters replaces any filters from the layout, and the emoji check runs before the
            // LengthFilter caps the text at 200 UTF-16 chars.
            editText.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(200)});

        }
    }

    @Override
    public int viewType() {
        return AddReportBean.ADDREPORTEDIT;
    }


    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (countView != null) {
                // The count is String.length in UTF-16 units, so typing "hello" shows "5/200".
                countView.setText(s.toString().length() + "/200");

            }
            if (editBean != null) {
                editBean.setEtInfo(s.toString());
            }
        }
    };

    // Rejects input that contains emoji or miscellaneous symbols
    InputFilter emojiFilter = new InputFilter() {
        // The first two alternatives match high and low surrogate pairs, so they test whole
        // supplementary characters; the third is a single BMP range.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            Matcher emojiMatcher = emoji.matcher(charSequence);
            // find scans the whole inserted source, not just the range i to i1, and one match
            // drops the entire insertion, so pasting "ok☀" adds nothing.
            if (emojiMatcher.find()) {
                return "";
            }
            // Returning null tells the framework to accept the source unchanged.
            return null;
        }
    };

}
