/*
 * Shows the legs of a statement bet, one row per ChoiceDetailViewModelBean. onCreateViewHolder
 * inflates a row and caches its views in the holder, and onBindViewHolder fills them from the
 * item: choice text rendered from HTML, teams, league, odds, status with a colour, and a
 * delayed-payout help button. The stored context is used for the theme colours, the HTML helper
 * and the help dialog. The help button's listener can reach the private dialog code through the
 * static onDelayPayoutHelpClick.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.ChoiceDetailViewModelBean;
import com.belriro.sport.ui.view.OLScreenUtils;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;

public class StatementChoiceDetailListAdapter extends RecyclerView.Adapter<StatementChoiceDetailListAdapter.StatementChoiceDetailItem> {
    /**
     * Row data, kept by reference as passed in; getItemCount and binding read it directly, so a
     * caller that changes it must notify the adapter.
     */
    private ArrayList<ChoiceDetailViewModelBean> items;
    private LayoutInflater inflater;
    private Context context;

    public StatementChoiceDetailListAdapter(ArrayList<ChoiceDetailViewModelBean> option, LayoutInflater Inflater, Context con) {
        items = option;
        inflater=Inflater;
        context=con;
    }

    /**
     * Caches the row's views once per inflated row, so rebinding a recycled row needs no new
     * findViewById lookups.
     */
    public static class StatementChoiceDetailItem extends RecyclerView.ViewHolder {
        public TextView statementContentChoiceTxt, statementContentHomeAwayNameTxt, statementContentLeagueTxt
                , statementContentHdpOddsTxt, statementContentSportTypeTxt
                , statementContentBetTimeTxt, statementContentStatusView, statementContentStatusTxt
                , statementContentSportBetTypeTxt;
        public TextView statementOddsInfoTxt, antiCounterfeitingTxt;
        public ImageView delayPayoutHelpBtn;

        public StatementChoiceDetailItem(View v) {
            super(v);
            statementContentChoiceTxt = (TextView)v.findViewById(R.id.statementContentChoiceTxt);
            statementContentHomeAwayNameTxt = (TextView)v.findViewById(R.id.statementContentHomeAwayNameTxt);
            statementContentLeagueTxt = (TextView)v.findViewById(R.id.statementContentLeagueTxt);
            statementContentHdpOddsTxt = (TextView)v.findViewById(R.id.statementContentHdpOddsTxt);
            statementContentSportTypeTxt = (TextView)v.findViewById(R.id.statementContentSportTypeTxt);
            statementContentBetTimeTxt = (TextView)v.findViewById(R.id.statementContentBetTimeTxt);
            statementContentStatusView = (TextView)v.findViewById(R.id.statementContentStatusView);
            statementContentStatusTxt = (TextView)v.findViewById(R.id.statementContentStatusTxt);
            statementOddsInfoTxt = (TextView)v.findViewById(R.id.statementOddsInfoTxt);
            antiCounterfeitingTxt = (TextView)v.findViewById(R.id.antiCounterfeitingTxt);
            delayPayoutHelpBtn = (ImageView) v.findViewById(R.id.delayPayoutHelpBtn);
        }
    }

    @Override
    public StatementChoiceDetailItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself.
        View v = OddsUidListener.inflateLayout(parent, R.layout.statement_choice_detail_list_item, (ViewGroup) parent, false);
        StatementChoiceDetailItem vh = new StatementChoiceDetailItem(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(StatementChoiceDetailItem holder, int position) {
        final ChoiceDetailViewModelBean item = items.get(position);
        // A non-numeric sport type such as "abc" makes parseInt throw, and any exception in the
        // HTML path falls back to setting the raw choice string as plain text.
        try {
            setTextViewForHTMLString(holder.statementContentChoiceTxt, item.getChoice(), Integer.parseInt(item.getSportType()), item.getBetType());
        } catch (Exception e) {
            setTextView(holder.statementContentChoiceTxt, item.getChoice());
        }
        // The live score is joined straight onto the home name with no separator.
        String homeAwayString = item.getLiveScore()+item.getHomeName() + " " + item.getVs() + " " + item.getAwayName();
        // Bet type "10" forces the code 999 whatever the sport, so those rows never get player
        // names; for example, sport "50" with bet type "1" gives 50, and the player names are
        // added.
        int sportType = item.getBetType().equalsIgnoreCase("10") ? 999 : Tools.getNumberFormat(item.getSportType()).intValue();
        if (sportType == 50) {
            // Player 1 goes on a new line. Player 2 follows with " & " even when player 1 is
            // empty, in which case it stays on the team line.
            if (!item.getPlayer1().isEmpty()) {
                homeAwayString += String.format("\n%s", item.getPlayer1());
            }
            if (!item.getPlayer2().isEmpty()) {
                homeAwayString += String.format(" & %s", item.getPlayer2());
            }
        }

        setTextView(holder.statementContentHomeAwayNameTxt, homeAwayString);
        setTextView(holder.statementContentLeagueTxt, item.getLeagueName());

        // Handicap and odds are joined with no separator.
        String hdpOdds = item.getHdp2_1() + item.getMixParlayOdds();
        setTextView(holder.statementContentHdpOddsTxt, hdpOdds);

        setTextView(holder.statementContentSportTypeTxt, item.getSportName() + item.getBetTypeName());
        setTextView(holder.statementContentBetTimeTxt, item.getGlobalShowTime());
        //status
        setTextView(holder.statementContentStatusTxt, item.getMixParlayStatus());
        // An empty status hides both the label view and the status text.
        holder.statementContentStatusView.setVisibility(item.getMixParlayStatus().isEmpty() ? View.GONE : View.VISIBLE);
        holder.statementContentStatusTxt.setVisibility(item.getMixParlayStatus().isEmpty() ? View.GONE : View.VISIBLE);

        // Null or empty odds info hides this view, so a reused row drops the last item's text.
        if (item.getOddsInfo() != null && item.getOddsInfo().length() > 0) {
            holder.statementOddsInfoTxt.setVisibility(View.VISIBLE);
            holder.statementOddsInfoTxt.setText(item.getOddsInfo());
        } else {
            holder.statementOddsInfoTxt.setVisibility(View.GONE);
        }

        // Each bind attaches a new listener, which replaces the one left by the row's previous
        // item.
        holder.antiCounterfeitingTxt.setText(item.getACCode());
        holder.delayPayoutHelpBtn.setOnClickListener(new OddsDetailSpinnerClickRouter(this, 3));

        // The status id picks the status text colour from the theme. Any id not listed here gets
        // the void colour. Only the first group changes the help button's visibility.
        switch (item.getMixParlayStatusId()) {
            case "running":
            case "delaypayout":
                // The help button shows for delaypayout and is hidden for running.
                holder.delayPayoutHelpBtn.setVisibility(item.getMixParlayStatusId().equals("delaypayout") ? View.VISIBLE : View.GONE);
                holder.statementContentStatusTxt.setTextColor(ConstantUtil.getAttrColor(context, R.attr.statement_ticket_status_running_color));
                break;
            case "resultpending":
            case "pending":
                holder.statementContentStatusTxt.setTextColor(ConstantUtil.getAttrColor(context, R.attr.statement_ticket_status_resultpending_color));
                break;
            case "undersettlement":
                holder.statementContentStatusTxt.setTextColor(ConstantUtil.getAttrColor(context, R.attr.statement_ticket_status_undersettlement_color));
                break;
            case "waiting":
                holder.statementContentStatusTxt.setTextColor(ConstantUtil.getAttrColor(context, R.attr.statement_ticket_status_waiting_color));
                break;
            case "lose":
            case "halflose":
                holder.statementContentStatusTxt.setTextColor(ConstantUtil.getAttrColor(context, R.attr.statement_ticket_status_lose_color));
                break;
            case "won":
            case "halfwon":
            case "draw":
                holder.statementContentStatusTxt.setTextColor(ConstantUtil.getAttrColor(context, R.attr.statement_ticket_status_won_color));
                break;
            default:
                holder.statementContentStatusTxt.setTextColor(ConstantUtil.getAttrColor(context, R.attr.statement_ticket_status_void_color));
                break;
        }
    }

    /**
     * Static entry point that passes a click on v to the given adapter's private handler, which
     * opens the delayed-payout help dialog.
     */
    public static void onDelayPayoutHelpClick(StatementChoiceDetailListAdapter adapter, View v) {
        adapter.handleDelayPayoutHelpClick(v);
    }

    /**
     * Static entry point that dismisses the given dialog.
     */
    public static void dismissDialogOnClick(AlertDialog dialog, View view) {
        dismissDialog(dialog, view);
    }

    /**
     * Bet types 642, 646 and 3913 are recoloured and set here. Every other bet type goes to
     * OLScreenUtils with the parsed sport id.
     */
    private void setTextViewForHTMLString(TextView _editText, String _strTarget, int _iSportsId, String _sBetTypeId) {
        boolean isDiffChoice = false;
        int iBetTypeId = 0;
        // A missing or non-numeric bet type leaves 0, which matches no special case and goes to
        // the shared helper.
        try {
            iBetTypeId = Integer.parseInt(_sBetTypeId);
        } catch (Exception e) {}
        switch (iBetTypeId) {
            case 642:
            case 646:
            case 3913:
                isDiffChoice = true;
                break;
        }

        if (isDiffChoice) {
            boolean isDarkMode = PreferenceUtil.getInstance().getEnableDarkMode();
            // Swaps colour codes inside the markup: #FFD500 becomes #FF0000, and #FFFFFF becomes
            // #C0C0C0 in dark mode or #202020 otherwise.
            _strTarget = _strTarget.replace("#FFD500", "#FF0000").replace("#FFFFFF", isDarkMode ? "#C0C0C0" : "#202020");
            if (_editText != null) {
                _editText.setText(Html.fromHtml(_strTarget, Html.FROM_HTML_MODE_COMPACT));
            }
            // Returning here keeps the shared helper from overwriting the recoloured text.
            return;
        }

        OLScreenUtils.setTextViewForHTMLString(context, _editText, _strTarget, _iSportsId, _sBetTypeId);
    }

    private void handleDelayPayoutHelpClick(View v) {
        showDelayPayoutHelpInfo();
    }

    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    private void showDelayPayoutHelpInfo() {
        // Cancelable, so the back key closes it as well as the OK button.
        AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(true).create();
        // Inflated with no parent; the dialog hosts it through setView.
        View cView = LayoutInflater.from(context).inflate(R.layout.error_message_alert_dialog_new, null);

        ImageView alert_dialog_icon = (ImageView) cView.findViewById(R.id.dialog_icon);
        TextView alert_dialog_title = (TextView) cView.findViewById(R.id.dialog_title);
        TextView alert_dialog_message = (TextView) cView.findViewById(R.id.dialog_message);
        Button alert_dialog_button_pos = (Button) cView.findViewById(R.id.dialog_button_pos);

        alert_dialog_icon.setVisibility(View.GONE);
        alert_dialog_title.setText(context.getResources().getString(R.string.str_title_help));
        alert_dialog_message.setText(context.getResources().getString(R.string.str_msg_delayed_payout_tooltip));
        alert_dialog_button_pos.setText(context.getResources().getString(R.string.btn_ok));
        alert_dialog_message.setGravity(Gravity.LEFT);

        alert_dialog_button_pos.setOnClickListener(new HolderClickRouter(dialog, 5));
        dialog.setView(cView);
        // A transparent window background means only the custom layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The animation style is set before show so it applies when the dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ErrorMessageAlert;
        dialog.show();
    }

    /**
     * Null-safe setter: a row whose layout lacks the view is skipped, not crashed.
     */
    private void setTextView(TextView _textView, String _strTarget) {
        if (_textView != null) {
            _textView.setText(_strTarget);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
