/*
 * Binds a volleyball match's live score onto a scoreboard layout, either single-match or list
 * according to isSingleMatch. initView keeps each cell in a field, and updateUI reads the
 * LiveScoreBean to fill each side's count, per-set scores and total, so it relies on initView
 * having run. A three-set match drops the fourth and fifth columns. The serve and injury codes
 * decide which side's icons and name styling are active.
 */
package com.belriro.sport.ui.view.liveScoreboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriro.sport.R;
import com.belriro.sport.bean.LiveScoreBean;

/**
 * 排球即时比分的数据绑定器
 */
public class VolleyballLiveScoreboardDataBinder extends LiveScoreboardDataBinder {

  /**
   * Header cells of the fourth and fifth set columns, hidden when the match has three sets.
   */
  private TextView S4, S5; // 第4/5局
  private TextView hs, h1s, h2s, h3s, h4s, h5s, homeTotalScore; // 主队局数、第1/2/3/4/5局、总分
  private TextView as, a1s, a2s, a3s, a4s, a5s, awayTotalScore; // 客队局数、第1/2/3/4/5局、总分
  private TextView homeName, awayName;                  // 主队/客队名称
  private ImageView table1_0_img, table2_0_img, table1_0_injury, table2_0_injury; // 球权图片、受伤图片


  public VolleyballLiveScoreboardDataBinder(ViewGroup parent, Context context, boolean isSingleMatch) {
    super(parent, context, isSingleMatch);
  }

  /**
   * There is no point column here: sets 1 to 5 are table*_2 to table*_6 and table*_7 is the total,
   * one column fewer than the other binders use.
   */
  @Override
  public void initView(View view) {
    hs = view.findViewById(R.id.table1_1);
    h1s = view.findViewById(R.id.table1_2);
    h2s = view.findViewById(R.id.table1_3);
    h3s = view.findViewById(R.id.table1_4);
    h4s = view.findViewById(R.id.table1_5);
    h5s = view.findViewById(R.id.table1_6);
    homeTotalScore = view.findViewById(R.id.table1_7);
    table1_0_img = view.findViewById(R.id.table1_0_img);
    as = view.findViewById(R.id.table2_1);
    a1s = view.findViewById(R.id.table2_2);
    a2s = view.findViewById(R.id.table2_3);
    a3s = view.findViewById(R.id.table2_4);
    a4s = view.findViewById(R.id.table2_5);
    a5s = view.findViewById(R.id.table2_6);
    awayTotalScore = view.findViewById(R.id.table2_7);
    table2_0_img = view.findViewById(R.id.table2_0_img);
    S4 = view.findViewById(R.id.table0_5);
    S5 = view.findViewById(R.id.table0_6);
    homeName = view.findViewById(R.id.table1_0_txt);
    awayName = view.findViewById(R.id.table2_0_txt);
    table1_0_injury = view.findViewById(R.id.table1_0_injury);
    table2_0_injury = view.findViewById(R.id.table2_0_injury);

  }

  @Override
  public int getLayoutId() {
    // Both layouts must hold every id used in initView, or updateUI meets a null field.
    return isSingleMatch ? R.layout.scoreboard_single_volleyball :
        R.layout.scoreboard_list_volleyball;
  }

  @Override
  public void updateUI() {

    LiveScoreBean score = mMatchBean.getLiveScore();

    final int gameSession = mMatchBean.getGameSession();
    // Three sets hide only the two extra headers, and the set 4 and 5 score cells are not written
    // in that branch. Any other count, such as 5, shows and fills them.
    if (gameSession == 3) {
      S4.setVisibility(View.GONE);
      S5.setVisibility(View.GONE);
    } else {
      S4.setVisibility(View.VISIBLE);
      S5.setVisibility(View.VISIBLE);
      h4s.setText(score.getRoundScore(4, score.getH4s()));
      h5s.setText(score.getRoundScore(5, score.getH5s()));
      a4s.setText(score.getRoundScore(4, score.getA4s()));
      a5s.setText(score.getRoundScore(5, score.getA5s()));
    }

    // The count goes in as a plain number. Sets 1 to 3 go through getRoundScore with their set
    // number; sets 4 and 5 were handled above only when shown.
    hs.setText(String.valueOf(score.getHs()));
    h1s.setText(score.getRoundScore(1, score.getH1s()));
    h2s.setText(score.getRoundScore(2, score.getH2s()));
    h3s.setText(score.getRoundScore(3, score.getH3s()));

    as.setText(String.valueOf(score.getAs()));
    a1s.setText(score.getRoundScore(1, score.getA1s()));
    a2s.setText(score.getRoundScore(2, score.getA2s()));
    a3s.setText(score.getRoundScore(3, score.getA3s()));
    // Totals come from getSportTotalScore with this binder's sport type, side 1 for home and 2 for
    // away.
    homeTotalScore.setText(String.valueOf(score.getSportTotalScore(getSportType(), 1)));
    awayTotalScore.setText(String.valueOf(score.getSportTotalScore(getSportType(), 2)));

    // Serve code 1 highlights home and 2 highlights away with icon, selected state and bold name;
    // any other code clears both.
    table1_0_img.setVisibility(score.getSer() == 1 ? View.VISIBLE : View.GONE);
    homeName.setSelected(score.getSer() == 1);
    homeName.setTypeface(null, score.getSer() == 1 ? Typeface.BOLD : Typeface.NORMAL);
    table2_0_img.setVisibility(score.getSer() == 2 ? View.VISIBLE : View.GONE);
    awayName.setSelected(score.getSer() == 2);
    awayName.setTypeface(null, score.getSer() == 2 ? Typeface.BOLD : Typeface.NORMAL);
    // Injury code 3 satisfies both tests and shows both icons; 1 shows only home, 2 only away, and
    // 0 neither.
    table1_0_injury.setVisibility(score.getInj() == 1 || score.getInj() == 3 ? View.VISIBLE : View.GONE);
    table2_0_injury.setVisibility(score.getInj() == 2 || score.getInj() == 3 ? View.VISIBLE : View.GONE);
  }

  /**
   * Sport-type code given to getSportTotalScore for both totals.
   */
  @Override
  public int getSportType() {
    return 6;
  }
}
