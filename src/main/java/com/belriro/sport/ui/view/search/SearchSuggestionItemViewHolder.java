/*
 * Binds one suggestion row and highlights each case-insensitive occurrence of the view model's
 * current search keyword with a theme-defined background colour. It also passes the view model and
 * a divider flag to the row's binding.
 */
package com.belriro.sport.ui.view.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.databinding.SearchSuggestionItemBinding;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.viewmodel.SearchMatchViewModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchSuggestionItemViewHolder extends RecyclerView.ViewHolder{

    private SearchSuggestionItemBinding mDataBinding;
    private Context mContext;
    
    public SearchSuggestionItemViewHolder(Context context, SearchSuggestionItemBinding dataBinding) {

        super(dataBinding.getRoot());
        mContext = context;
        mDataBinding = dataBinding;
    }

    /**
     * Highlights every occurrence of the keyword, ignoring case. Pattern.quote makes characters
     * such as "." or "+" match literally. Matching runs on the original text, so the offsets fit
     * it directly.
     */
    private Spannable getMatcherSearchString(String suggestionString, String keyword){

        String fullText = suggestionString;
        // UNICODE_CASE extends case folding beyond ASCII, so non-ASCII letters also match in
        // either case.
        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher matcher = pattern.matcher(fullText);
        SpannableString string = new SpannableString(suggestionString);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Each match gets a new span object, because setting the same span instance again
            // would move it instead of adding a second highlight. The colour is resolved from the
            // theme attribute for each match.
            string.setSpan(new BackgroundColorSpan(ConstantUtil.getAttrColor(mContext,R.attr.search_match_keyword_text_bg)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return string;
    }
    
    public void bind(String suggestionString, SearchMatchViewModel viewModel, boolean isNeedDivider){

        // The keyword is read at bind time, so a row bound before a keyword change keeps its old
        // highlight until it is bound again.
        String keyword = (String) viewModel.getSearchKeyWord().getValue();
        mDataBinding.setSuggestion(getMatcherSearchString(suggestionString,keyword));
        mDataBinding.setViewModel(viewModel);
        mDataBinding.setIsNeedDivider(isNeedDivider);
    }
}
