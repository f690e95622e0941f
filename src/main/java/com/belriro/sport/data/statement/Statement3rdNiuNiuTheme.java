/*
 * Holds one page of NiuNiu statement entries with its totals (turnover, credit or debit, balance,
 * commission, count). toBetModelBeanArray turns each entry into a BetModelBean for display. To do
 * this it takes names and ids from the first element of fixed selection slots on the entry's
 * event, maps numeric status codes to a ticket status key and a localized label, and parses the
 * transaction date into epoch milliseconds. The parcel constructor and writeToParcel carry the
 * list and totals in one fixed order.
 */
package com.belriro.sport.data.statement;

import app.display.DisplayHelper;
import app.display.DiscoveryClickHandler;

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

public class Statement3rdNiuNiuTheme implements Parcelable{

	public ArrayList<Statement3rdNiuNiuListItem> List;

	public int SportTypeId, BetType, TotalCount;

	public double Turnover, CreditOrDebit, Balance, Commission;

	public String Theme;

	/**
	 * An instance field, used as the log tag for conversion failures and unknown status codes.
	 */
	public final String TAG = "Statement3rdNiuNiuTheme";

	public Statement3rdNiuNiuTheme() {

	}

	public void setList(ArrayList<Statement3rdNiuNiuListItem> _list) {
		// The list is copied into a new ArrayList, so later adds or removes on the caller's list
		// do not change this one; a null argument throws NullPointerException.
		List = new ArrayList<Statement3rdNiuNiuListItem>(_list);
	}

	public void setSportTypeId(int _sportTypeId) {
		SportTypeId = _sportTypeId;

	}

	public void setBetType(int _betType) {
		BetType = _betType;

	}

	public void setTotalCount(int _totalCount) {
		TotalCount = _totalCount;
	}

	public void setTurnover(double _turnoverValue) {
		Turnover = _turnoverValue;
	}

	public void setCreditOrDebit(double _creditOrDebitValue) {
		CreditOrDebit = _creditOrDebitValue;

	}

	public void setBalance(double _balanceValue) {
		Balance = _balanceValue;

	}

	public void setCommission(double _commissionValue) {
		Commission = _commissionValue;

	}

	public void setTheme(String _theme) {
		Theme = _theme;
	}

	public ArrayList<Statement3rdNiuNiuListItem> getList() {
		return List;
	}

	public int getSportTypeId() {
		return SportTypeId;
	}

	public int getBetType() {
		return BetType;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public double getCreditOrDebit() {
		return CreditOrDebit;
	}

	public double getTurnover() {
		return Turnover;
	}

	public double getBalance() {
		return Balance;
	}

	public double getCommission() {
		return Commission;
	}

	public String getTheme() {
		return Theme;
	}

	/**
	 * Builds one BetModelBean per list item. Each item is tried on its own, so an exception is
	 * logged and drops only that item. Causes include an empty selection list, a null Content or
	 * Commission, or an unparsable date. A null List gives an empty result.
	 */
	public ArrayList<BetModelBean> toBetModelBeanArray() {
		ArrayList<BetModelBean> _transList = new ArrayList<BetModelBean>();

		try {
			// The list size is read again on each pass. The inner try is what keeps a single bad
			// item from ending the loop.
			for (int i = 0; i < getList().size(); i++) try {
				BetModelBean _trans = new BetModelBean();
				Statement3rdNiuNiuListItem _listItem = List.get(i);
				// Sport Name
				_trans.setSportName(_listItem.Event.Selection1.get(0).TypeName);
				// Game Name
				_trans.setGameName(_listItem.Event.Selection4.get(0).TypeName);
				// Extension6 gets the first Content string of the first Selection3 entry; a null
				// or empty Content array throws and drops the item.
				_trans.setExtension6(_listItem.Event.Selection3.get(0).Content[0]);

				// TicketStatus
				int _id = _listItem.getStatusId();
				// Codes map as 0 running, 101 reject, 102 void, 103 refund, 111 draw (labelled
				// with the tie string), 112 won, 113 lose. Any other code is only logged: ticket
				// status and label stay unset, but the item is still added.
				switch (_id) {
				case 0:
					_trans.setTicketStatus("running");
					_trans.setStatus(SasaSportApplication.getContext().getString(R.string.running_status));
					break;
				case 101:
					_trans.setTicketStatus("reject");
					_trans.setStatus(SasaSportApplication.getContext().getString(R.string.reject_status));
					break;
				case 102:
					_trans.setTicketStatus("void");
					_trans.setStatus(SasaSportApplication.getContext().getString(R.string.void_status));
					break;
				case 103:
					_trans.setTicketStatus("refund");
					_trans.setStatus(SasaSportApplication.getContext().getString(R.string.refund_status));
					break;
				case 111:
					_trans.setTicketStatus("draw");
					_trans.setStatus(SasaSportApplication.getContext().getString(R.string.MatchDetailBetTitleTie));
					break;
				case 112:
					_trans.setTicketStatus("won");
					_trans.setStatus(SasaSportApplication.getContext().getString(R.string.won_status));
					break;
				case 113:
					_trans.setTicketStatus("lose");
					_trans.setStatus(SasaSportApplication.getContext().getString(R.string.lost_status));
					break;
				default:
					Log.d(TAG, "StatusID:" + _id);
					break;
				}

				// TransDate
				String TransDate = _listItem.getTransDate();
				_trans.setTransDate(TransDate);
				
				// The text is parsed with a US locale and a fixed GMT-04:00 offset, whatever the
				// device time zone. Text that does not match the pattern throws ParseException,
				// and the inner catch drops the item.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sss", Locale.US);
				format.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
				Date mDate = format.parse(TransDate);
				// Epoch milliseconds of the parsed moment, kept next to the raw date string set
				// above.
				long timestamp = mDate.getTime();
				
				_trans.setOrigTransDate(timestamp);

                ArrayList<String> _choiceDetails = new ArrayList<String>();
                // The choice details always hold exactly one entry, the first Selection2 TypeName.
                _choiceDetails.add(_listItem.Event.Selection2.get(0).TypeName);
                
				_trans.setNonSportsChoiceDetails(_choiceDetails);

                // The third-party transaction id is the first Content string of the first
                // Selection5 entry.
                _trans.setTranID3rd(_listItem.Event.Selection5.get(0).Content[0]);

				_trans.setCashOut(false);
				_trans.setStake(_listItem.getStake());
				_trans.setWinLost(_listItem.getWinLose());
				_trans.setTransId(_listItem.getRefNo());
				// With a RefNo of 123 this gives "ID: 123".
				_trans.setTransIdFormat(new StringBuilder().append("ID: ")
						.append(_listItem.getRefNo()).toString());
				_trans.setUserIP(_listItem.getPlayerIP());
				// getCommission() must be non-null here, or the NullPointerException drops the
				// item.
				_trans.setCommission(_listItem.getCommission().toString());

				String _ratio = _listItem.getOdds();
				// Null or any-case "null" odds become ""; other values are passed to the
				// two-decimal currency formatter as text.
				_trans.setOdds(((null != _ratio) && !_ratio.equalsIgnoreCase("null"))?Tools.getCurrencyFormat2DecimalPlace(_ratio): "");

				// The whole list item is attached, so the bean keeps every selection detail, not
				// only the fields copied above.
				_trans.setNiuNiuResult(_listItem);

				_transList.add(_trans);
			} catch (Exception e) {
				Log.d(TAG, DiscoveryClickHandler.newStringBuilder("Exceptoin = ").append(e.toString()).toString());
			}
		} catch (Exception e) {
			Log.d(TAG, DiscoveryClickHandler.newStringBuilder("Exceptoin = ").append(e.toString()).toString());
		}

		return _transList;
	}

	@Override
	public String toString() {
		return DisplayHelper.concatTwo("Statement3rdNiuNiuTheme = ",
				new Gson().toJson(this));
	}

	/**
	 * Reads List, SportTypeId, BetType, Turnover, CreditOrDebit, Balance, Theme, Commission,
	 * TotalCount, the same order writeToParcel uses; changing one side alone shifts every later
	 * field.
	 */
	public Statement3rdNiuNiuTheme(Parcel in) {
		List = new ArrayList<Statement3rdNiuNiuListItem>();
		in.readList(List, Statement3rdSicboListItem.class.getClassLoader());
		SportTypeId = in.readInt();
		BetType = in.readInt();
		Turnover = in.readDouble();
		CreditOrDebit = in.readDouble();
		Balance = in.readDouble();
		Theme = in.readString();
		Commission = in.readDouble();
		TotalCount = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeList writes each element through Parcel.writeValue, so every list element must be
		// of a type writeValue can handle.
		dest.writeList(List);
		dest.writeInt(SportTypeId);
		dest.writeInt(BetType);
		dest.writeDouble(Turnover);
		dest.writeDouble(CreditOrDebit);
		dest.writeDouble(Balance);
		dest.writeString(Theme);
		dest.writeDouble(Commission);
		dest.writeInt(TotalCount);
	}

	public static final Parcelable.Creator<Statement3rdNiuNiuTheme> CREATOR = new Parcelable.Creator<Statement3rdNiuNiuTheme>() {
		@Override
		public Statement3rdNiuNiuTheme createFromParcel(Parcel in) {
			return new Statement3rdNiuNiuTheme(in);
		}

		@Override
		public Statement3rdNiuNiuTheme[] newArray(int size) {
			return new Statement3rdNiuNiuTheme[size];
		}
	};
}
