/*
 * Holds one set of sicbo statement data: a list of Statement3rdSicboListItem rows with totals such
 * as TotalCount, Turnover, CreditOrDebit, Balance and Commission. toBetModelBeanArray turns each
 * row into a BetModelBean. Along the way it maps numeric status codes to a ticket status key and a
 * localized label, parses TransDate into epoch milliseconds and formats the odds. The list and the
 * totals are parcelled in one fixed order that the Parcel constructor repeats, with the rows
 * written as a typed list through Statement3rdSicboListItem.CREATOR.
 */
package com.belriro.sport.data.statement;

import app.display.DisplayHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.BetModelBean;
import com.belriro.sport.debug.Log;
import com.belriro.sport.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.google.gson.Gson;

public class Statement3rdSicboTheme implements Parcelable {
	public final String TAG = "Statement3rdSicboTheme";
	public ArrayList<Statement3rdSicboListItem> List;
	public int TotalCount;
	public int SportTypeId;
	public int BetType;
	public double Turnover;
	public double CreditOrDebit;
	public double Balance;
	public String Theme;
	public double Commission;

	/**
	 * Each row reads the first element of Selection1 to Selection5 of its Event. Each row is tried
	 * on its own: an exception (a null Event, an empty selection list, an unparseable TransDate or
	 * a null Commission) drops only that row, and the failure is only logged. A null List gives an
	 * empty result.
	 */
	public ArrayList<BetModelBean> toBetModelBeanArray() {
		// Built fresh on each call; only rows that convert without an exception are added, so it
		// can be shorter than List.
		ArrayList<BetModelBean> betList = new ArrayList<BetModelBean>();
		// This outer try catches a null List, whose size() call throws before any row is read, so
		// betList is then returned empty.
		try {
			for (int i = 0; i < getList().size(); i++) try {
				BetModelBean betModelBean = new BetModelBean();
				Statement3rdSicboListItem statement3rdSicboListItem = this.List
						.get(i);
				// Selections map as follows: the first Selection1 entry gives SportName, the first
				// Selection4 entry gives GameName and Extension5, the first content string of
				// Selection3 gives Extension6, and Selection5's gives TranID3rd.
				betModelBean
						.setSportName(statement3rdSicboListItem.getEvent()
								.getSelection1().get(0).getTypeName());
				betModelBean
						.setGameName(statement3rdSicboListItem.getEvent()
								.getSelection4().get(0).getTypeName());
				betModelBean
						.setExtension6(statement3rdSicboListItem.getEvent()
								.getSelection3().get(0).getContent()[0]);
				betModelBean.setGameID3rd(statement3rdSicboListItem
						.getGameId());

				betModelBean.setExtension5(statement3rdSicboListItem.getEvent()
						.getSelection4().get(0).getId());

				// running(下注), won(贏), lose(輸), draw(和), void(取消), refund(退款)
				switch (statement3rdSicboListItem.getStatusId()) {
				case 0:
					betModelBean.setTicketStatus("running");
					betModelBean.setStatus(SasaSportApplication.getContext()
							.getString(R.string.running_status));
					break;
				case 112:
					betModelBean.setTicketStatus("won");
					betModelBean.setStatus(SasaSportApplication.getContext()
							.getString(R.string.won_status));
					break;
				case 113:
					betModelBean.setTicketStatus("lose");
					betModelBean.setStatus(SasaSportApplication.getContext()
							.getString(R.string.lost_status));
					break;
				case 111:
					betModelBean.setTicketStatus("draw");
					betModelBean.setStatus(SasaSportApplication.getContext()
							.getString(R.string.MatchDetailBetTitleTie));
					break;
				case 102:
					betModelBean.setTicketStatus("void");
					betModelBean.setStatus(SasaSportApplication.getContext()
							.getString(R.string.void_status));
					break;
				case 103:
					betModelBean.setTicketStatus("refund");
					betModelBean.setStatus(SasaSportApplication.getContext()
							.getString(R.string.refund_status));
					break;
				case 101:
					betModelBean.setTicketStatus("reject");
					betModelBean.setStatus(SasaSportApplication.getContext()
							.getString(R.string.reject_status));
					break;
				default:
					Log.d(TAG, "StatusID:"
							+ statement3rdSicboListItem.getStatusId());
					break;
				}

				// The raw TransDate text is kept unchanged; the parsed time goes separately into
				// OrigTransDate.
				String origTransDate = statement3rdSicboListItem.getTransDate();
				betModelBean.setTransDate(origTransDate);

				// The text is read as wall-clock time at a fixed offset of GMT-04:00, with no
				// daylight shift. So a reading of 10:00 becomes the instant 14:00 UTC in the
				// stored milliseconds.
				SimpleDateFormat formatGMT = new SimpleDateFormat(
						"yyyy-MM-dd'T'HH:mm:sss", Locale.US);
				formatGMT.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
				Date tranDateGMT = formatGMT.parse(origTransDate);
				long origTransDateGMT = tranDateGMT.getTime();

				betModelBean.setOrigTransDate(origTransDateGMT);

				// Only one detail string is stored: the type name of the first Selection2 entry.
				ArrayList<String> nonSportsChoiceDetails = new ArrayList<String>();
				nonSportsChoiceDetails.add(statement3rdSicboListItem
						.getEvent().getSelection2().get(0).getTypeName());
				betModelBean.setNonSportsChoiceDetails(nonSportsChoiceDetails);
				betModelBean
						.setTranID3rd(statement3rdSicboListItem.getEvent()
								.getSelection5().get(0).getContent()[0]);

				// Cash-out is always off for these rows.
				betModelBean.setCashOut(false);
				betModelBean.setStake(statement3rdSicboListItem.getStake());
				betModelBean.setWinLost(statement3rdSicboListItem.getWinLose());
				betModelBean.setTransId(statement3rdSicboListItem.getRefNo());
				// RefNo "R1" gives "ID: R1"; a null RefNo gives "ID: null" through string
				// concatenation.
				betModelBean.setTransIdFormat("ID: "
						+ statement3rdSicboListItem.getRefNo());
				betModelBean.setUserIP(statement3rdSicboListItem
						.getPlayerIP());
				// Commission is converted with toString, so a null Commission drops this row.
				betModelBean.setCommission(statement3rdSicboListItem
						.getCommission().toString());

				// Null or the text "null" in any letter case becomes an empty string; any other
				// value goes through Tools.getCurrencyFormat2DecimalPlace.
				String odds = statement3rdSicboListItem.getOdds();
				odds = (odds == null || odds.equalsIgnoreCase("null")) ? ""
						: Tools.getCurrencyFormat2DecimalPlace(odds);
				betModelBean.setOdds(odds);

				// The list item itself is passed to setSicboResult.
				betModelBean.setSicboResult(statement3rdSicboListItem);

				betList.add(betModelBean);
			} catch (Exception e) {
				Log.d(TAG, "Exceptoin = " + e.toString());
			}

		} catch (Exception e) {
			Log.d(TAG, "Exceptoin = " + e.toString());
		}

		return betList;
	}

	/**
	 * Stores a new ArrayList holding the same items, so later adds or removes on aList do not
	 * change List. A null aList throws a NullPointerException from the ArrayList constructor.
	 */
	public void setList(ArrayList<Statement3rdSicboListItem> aList) {
		this.List = new ArrayList<Statement3rdSicboListItem>(aList);
	}

	// =================== Public Methods ===================
	public Statement3rdSicboTheme() {
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		String json = gson.toJson(this);
		return DisplayHelper.concatTwo("Statement3rdSicboTheme = ", json);
	}

	// ================== Parcelable ==================================
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Rows are written first, each through its own writeToParcel; the Parcel constructor reads
		// them back first with readTypedList.
		dest.writeTypedList(this.List);

		dest.writeInt(SportTypeId);
		dest.writeInt(BetType);

		dest.writeDouble(this.Turnover);
		dest.writeDouble(this.CreditOrDebit);
		dest.writeDouble(this.Balance);
		dest.writeString(this.Theme);
		dest.writeDouble(this.Commission);
		// TotalCount is written last even though it is declared first, and the Parcel constructor
		// reads it last to match.
		dest.writeInt(this.TotalCount);
	}

	public Statement3rdSicboTheme(Parcel in) {
		// A new list is created first because readTypedList fills an existing list rather than
		// returning one.
		this.List = new ArrayList<Statement3rdSicboListItem>();
		// must match writeTypedList in writeToParcel
		in.readTypedList(this.List, Statement3rdSicboListItem.CREATOR);

		SportTypeId = in.readInt();
		BetType = in.readInt();

		Turnover = in.readDouble();
		CreditOrDebit = in.readDouble();
		Balance = in.readDouble();
		Theme = in.readString();
		Commission = in.readDouble();
		TotalCount = in.readInt();
	}

	public static final Parcelable.Creator<Statement3rdSicboTheme> CREATOR = new Parcelable.Creator<Statement3rdSicboTheme>() {
		@Override
		public Statement3rdSicboTheme createFromParcel(Parcel source) {
			return new Statement3rdSicboTheme(source);
		}

		@Override
		public Statement3rdSicboTheme[] newArray(int size) {
			return new Statement3rdSicboTheme[size];
		}
	};

	public double getBalance() {
		return Balance;
	}

	public int getBetType() {
		return BetType;
	}

	public double getCommission() {
		return Commission;
	}

	public double getCreditOrDebit() {
		return CreditOrDebit;
	}

	public ArrayList<Statement3rdSicboListItem> getList() {
		return List;
	}

	public int getSportTypeId() {
		return SportTypeId;
	}

	public String getTheme() {
		return Theme;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public double getTurnover() {
		return Turnover;
	}

	public void setBalance(double aBalance) {
		this.Balance = aBalance;
	}

	public void setBetType(int aBetType) {
		this.BetType = aBetType;
	}

	/**
	 * Commission here is a primitive double, unlike the nullable Double on each row.
	 */
	public void setCommission(double aCommission) {
		this.Commission = aCommission;
	}

	public void setCreditOrDebit(double aCreditOrDebit) {
		this.CreditOrDebit = aCreditOrDebit;
	}

	public void setSportTypeId(int aSportTypeId) {
		this.SportTypeId = aSportTypeId;
	}

	public void setTheme(String aTheme) {
		this.Theme = aTheme;
	}

	public void setTotalCount(int aTotalCount) {
		this.TotalCount = aTotalCount;
	}

	public void setTurnover(double aTurnover) {
		this.Turnover = aTurnover;
	}

}
