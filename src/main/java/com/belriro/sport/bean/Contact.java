/*
 * Holds one contact's account names, friendship and mute flags, public and private key strings,
 * message-deletion timers and status, and carries it between Android components as a Parcelable.
 * Instances come from the all-field constructor or from CREATOR, which rebuilds one from a Parcel
 * by reading fields in the sequence writeToParcel writes them. Several getters add small rules on
 * top of the raw fields. getNameForDisplay picks the best available name,
 * getRead_to_delete_millisecond applies the burn switch, and getPhotoKey turns null into an empty
 * string. toString masks the private key.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact implements Parcelable
{
    /**
     * Android uses this to recreate a Contact from a Parcel. It delegates to the private Parcel
     * constructor, which is the only way outside code can get a parcel-built instance.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    private long id;
    private String account_name;
    private String display_name;
    private String email;
    private boolean favorite;
    private boolean friend;
    private String pub_key;
    /**
     * Stored as a plain string and written to the Parcel like the other fields; toString shows
     * only *** or null for it.
     */
    private String pri_key;
    private boolean mute;
    private String key_serial;
    private long encode_hash_id;
    private boolean no_read;
    private boolean have_key;
    private long default_key_create_date;
    /**
     * Raw setting: getRead_to_delete_millisecond reports it only while burn_msg_switch is true,
     * whereas getRead_to_delete_setting always reports it.
     */
    private long read_to_delete_time;
    private boolean burn_msg_switch;
    private String edit_display_name;

    private boolean new_friend;
    private long msg_delete_millisecond;
    private long confirm_mail_date;
    /** Friend status */
    private int status;
    /** Is Account in black list */
    private boolean block;
    /** friend status message */
    private String status_message;
    private String photo_key;
    private long bot_account_id;
    private long user_id;
    /**
     * Not a constructor parameter. The field constructor sets it to 0, and only setGroupPrivileges
     * or the Parcel constructor change it.
     */
    private int groupPrivileges;

    /**
     * Arguments are assigned one to one, with two exceptions: a null status_message becomes an
     * empty string, and groupPrivileges always starts at 0. The parameter order differs from the
     * field declaration order, so callers must follow the signature.
     */
    public Contact(long id,
                   String account_name, String display_name,
                   String email, boolean favorite, boolean friend,
                   String pub_key, String pri_key,
                   boolean mute, String key_serial,
                   String edit_display_name,
                   String photo_key,
                   long encode_hash_id,
                   boolean no_read, boolean new_friend,
                   long msg_delete_millisecond,
                   long confirm_mail_date,
                   boolean have_key, long bot_account_id,
                   long default_key_create_date,
                   long read_to_delete_time,
                   boolean burn_msg_switch, int status,
                   boolean block,
                   String status_message,
                   long user_id) {
        this.id = id;
        this.account_name = account_name;
        this.display_name = display_name;
        this.email = email;
        this.favorite = favorite;
        this.friend = friend;
        this.pub_key = pub_key;
        this.pri_key = pri_key;
        this.mute = mute;
        this.key_serial = key_serial;
        this.edit_display_name = edit_display_name;
        this.photo_key = photo_key;
        this.encode_hash_id = encode_hash_id;
        this.no_read = no_read;
        this.new_friend = new_friend;
        this.msg_delete_millisecond = msg_delete_millisecond;
        this.confirm_mail_date = confirm_mail_date;
        this.have_key = have_key;
        this.bot_account_id = bot_account_id;
        this.default_key_create_date = default_key_create_date;
        this.read_to_delete_time = read_to_delete_time;
        this.burn_msg_switch = burn_msg_switch;
        this.status = status;
        this.block = block;
        this.status_message = (status_message == null) ? "" : status_message;
        this.groupPrivileges = 0;
        this.user_id = user_id;
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them. A field added to one method
     * must go at the same position in the other, or every later read shifts. The empty-string
     * defaults set first are replaced by the reads that follow.
     */
    private Contact(Parcel src) {
        key_serial = "";
        edit_display_name = "";
        photo_key = "";

        id = src.readLong();
        account_name = src.readString();
        display_name = src.readString();
        email = src.readString();
        favorite = src.readInt() != 0;
        friend = src.readInt() != 0;
        pub_key = src.readString();
        pri_key = src.readString();
        mute = src.readInt() != 0;
        key_serial = src.readString();
        edit_display_name = src.readString();
        photo_key = src.readString();
        encode_hash_id = src.readLong();
        no_read = src.readInt() != 0;
        new_friend = src.readInt() != 0;
        msg_delete_millisecond = src.readLong();
        confirm_mail_date = src.readLong();
        have_key = src.readInt() != 0;
        bot_account_id = src.readLong();
        default_key_create_date = src.readLong();
        read_to_delete_time = src.readLong();
        burn_msg_switch = src.readInt() != 0;
        status = src.readInt();
        block = src.readInt() != 0;
        status_message = src.readString();
        groupPrivileges = src.readInt();
        user_id = src.readLong();
    }

    /**
     * Returns the first non-null, non-empty name in priority order: edited name, then display
     * name, then account name. Example: an edited name of "" and a display name of "Ann" give
     * "Ann". If both are empty, the result is account_name, which may itself be null.
     */
    public String getNameForDisplay() {
        if(edit_display_name != null && !edit_display_name.equals("")) {
            return edit_display_name;
        }

        if(display_name != null && !display_name.equals("")) {
            return display_name;
        }

        return account_name;
    }

    public String getAccountName() {
        return account_name;
    }

    public void setAccountName(String name) {
        account_name = name;
    }

    public String getDisplayName() {
        return display_name;
    }

    /**
     * A contact counts as a bot when its account name starts with "@". account_name must be
     * non-null here, or this throws NullPointerException.
     */
    public boolean isBotAccount() {
        return account_name.startsWith("@");
    }

    public void setDisplayName(String name) {
        display_name = name;
    }

    /**
     * Setting an empty string or null makes getNameForDisplay fall back to display_name.
     */
    public void setEditDiplayname(String name) {
        edit_display_name = name;
    }

    public String getEditDisplayName() {
        return edit_display_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setFriend(boolean isFriend) {
        friend = isFriend;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setPubKey(String key) {
        pub_key = key;
    }

    public String getPubKey() {
        return pub_key;
    }

    public void setPriKey(String key) {
        pri_key = key;
    }

    public String getPriKey() {
        return pri_key;
    }

    public void setKeySerial(String key_serial) {
        this.key_serial = key_serial;
    }

    public String getKeySerial() {
        return key_serial;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void setEncodeHashID(long hash_id) {
        this.encode_hash_id = hash_id;
    }

    public long getEncodeHashID() {
        return encode_hash_id;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setNewFriend(boolean new_friend) {
        this.new_friend = new_friend;
    }

    public boolean isNewFriend() {
        return new_friend;
    }

    public void setNoRead(boolean no_read) {
        this.no_read = no_read;
    }

    public boolean noRead() {
        return no_read;
    }

    public void setMsgDeleteMillisecond(long millisecond) {
        msg_delete_millisecond = millisecond;
    }

    public long getMsgDeleteMillisecond() {
        return msg_delete_millisecond;
    }

    public long getConfirmDate() {
        return confirm_mail_date;
    }

    public void setConfirmDate(long confirm_date) {
        confirm_mail_date = confirm_date;
    }

    public boolean haveKey() {
        return have_key;
    }

    public void setHaveKey(boolean havekey) {
        have_key = havekey;
    }

    public void setBotAccountID(long id) {
        bot_account_id = id;
    }

    public long getBotAccountID() {
        return bot_account_id;
    }

    public void setDefaultKeyCreateDate(long default_key_create_date) {
        this.default_key_create_date = default_key_create_date;
    }

    public long getDefaultKeyCreateDate() {
        return default_key_create_date;
    }

    public void setRead_to_delete_millisecond(long millisecond) {
        read_to_delete_time = millisecond;
    }

    /**
     * Returns 0 whenever the burn switch is off, regardless of the stored time. Example: a stored
     * time of 30000 gives 0 with the switch off and 30000 with it on.
     */
    public long getRead_to_delete_millisecond() {
        if(!burn_msg_switch)
            return 0;

        return read_to_delete_time;
    }

    /**
     * Unlike getRead_to_delete_millisecond, this ignores burn_msg_switch, so the stored value is
     * still visible while the switch is off.
     */
    public long getRead_to_delete_setting() {
        return  read_to_delete_time;
    }

    public void setBurn_msg_switch(boolean open) {
        burn_msg_switch = open;
    }

    public boolean getBurn_msg_switch() {
        return burn_msg_switch;
    }

    public void setBlock(boolean isBlock) {
        this.block = isBlock;
    }

    public boolean getBlock() {
        return block;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStaus() {
        return status;
    }

    /**
     * Unlike the constructor, this setter stores null as given, so getStatusMessage can return
     * null afterwards.
     */
    public void setStatus_message(String status_message) {
        this.status_message = status_message;
    }

    public String getStatusMessage() {
        return status_message;
    }

    public void setPhotoKey(String photo_key) {
        this.photo_key = photo_key;
    }

    public String getPhotoKey() {
        // Never returns null: a null key, for example after setPhotoKey(null), comes back as an
        // empty string.
        return (photo_key == null) ? "" : photo_key;
    }

    public void setGroupPrivileges(int privileges) {
        groupPrivileges = privileges;
    }

    public int getGroupPrivileges() {
        return groupPrivileges;
    }

    public void setUserId(long user_id) {
        this.user_id = user_id;
    }

    public long getUserId() {
        return this.user_id;
    }

    /**
     * Returns 0, meaning the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor follows when reading; each
     * boolean goes in as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(account_name);
        dest.writeString(display_name);
        dest.writeString(email);
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeByte((byte) (friend ? 1 : 0));
        dest.writeString(pub_key);
        dest.writeString(pri_key);
        dest.writeByte((byte) (mute ? 1 : 0));
        dest.writeString(key_serial);
        dest.writeString(edit_display_name);
        dest.writeString(photo_key);
        dest.writeLong(encode_hash_id);
        dest.writeByte((byte) (no_read ? 1 : 0));
        dest.writeByte((byte) (new_friend ? 1 : 0));
        dest.writeLong(msg_delete_millisecond);
        dest.writeLong(confirm_mail_date);
        dest.writeByte((byte) (have_key ? 1 : 0));
        dest.writeLong(bot_account_id);
        dest.writeLong(default_key_create_date);
        dest.writeLong(read_to_delete_time);
        dest.writeByte((byte) (burn_msg_switch ? 1 : 0));
        dest.writeInt(status);
        dest.writeByte((byte) (block ? 1 : 0));
        dest.writeString(status_message);
        dest.writeInt(groupPrivileges);
        dest.writeLong(user_id);
    }

    @Override
    public String toString() {
        // The private key is never printed and appears only as null or '***'. status, block,
        // groupPrivileges and user_id do not appear in the string.
        return "Contact{" +
                "id=" + id +
                ", account_name='" + account_name + '\'' +
                ", display_name='" + display_name + '\'' +
                ", email='" + email + '\'' +
                ", favorite=" + favorite +
                ", friend=" + friend +
                ", pub_key='" + pub_key + '\'' +
                ", pri_key=" + (pri_key == null ? "null" : "'***'") +
                ", mute=" + mute +
                ", key_serial='" + key_serial + '\'' +
                ", edit_display_name='" + edit_display_name + '\'' +
                ", photo_key='" + photo_key + '\'' +
                ", encode_hash_id=" + encode_hash_id +
                ", no_read=" + no_read +
                ", msg_delete_millisecond=" + msg_delete_millisecond +
                ", confirm_date=" + confirm_mail_date +
                ", have_key=" + have_key +
                ", new_friend=" + new_friend +
                ", botAccountID=" + bot_account_id +
                ", defaultKeyCreateDate=" + default_key_create_date +
                ", read_to_delete_millisecond=" + read_to_delete_time +
                ", status_message=" + status_message +
                '}';
    }
}
