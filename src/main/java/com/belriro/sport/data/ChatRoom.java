/*
 * Stores one chat room's id, last update time, type, draft input text, last message id, contact
 * id, background file, account name and favorite flag, with getters and setters for them. It can
 * travel between Android components as a Parcelable: writeToParcel and the private Parcel
 * constructor share one field order, and CREATOR wires in the latter. getLastUpdateTime and
 * getFavorite are the overrides that IChatRoomSortable requires.
 */
package com.belriro.sport.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.belriro.sport.bean.Contact;

public class ChatRoom implements android.os.Parcelable, IChatRoomSortable {
    private long id;
    private long last_update_time;
    private int type;
    private String input_text;
    private long last_msg_id;
    private String background_file_name;
    private String account_name;
    private boolean favorite;
    /**
     * Both constructors set this to false and it is never parcelled, so a room rebuilt from a
     * Parcel always starts without a failure mark.
     */
    private boolean has_fail;
    /**
     * Set only through setOwnContact. It is not in the constructor or the Parcel, so it is null
     * after unparcelling.
     */
    private Contact ownContact;
    private long contact_id;

    public ChatRoom( long id, long last_update_time, String input_text,
                     long last_msg_id, long contact_id, int type, String background_file_name,
                     String account_name, boolean favorite ) {
        this.id = id;
        this.last_update_time = last_update_time;
        this.input_text = input_text;
        this.last_msg_id = last_msg_id;
        this.contact_id = contact_id;
        this.type = type;
        this.has_fail = false;
        this.background_file_name = background_file_name;
        this.account_name = account_name;
        this.favorite = favorite;
    }

    public Contact getOwnContact() {
        return ownContact;
    }

    public void setOwnContact( Contact ownContact ) {
        this.ownContact = ownContact;
    }

    public String getAccountName() {
        return account_name;
    }

    public void setBackgroundFileName( String background_file_name ) {
        this.background_file_name = background_file_name;
    }

    public String getBackgroundFileName() {
        return background_file_name;
    }

    public void setAccountName( String account_name ) {
        this.account_name = account_name;
    }

    public long getContactId() {
        return contact_id;
    }

    public void setContactId( long contact_id ) {
        this.contact_id = contact_id;
    }

    /**
     * Leaves out account_name, contact_id, has_fail and ownContact.
     */
    @Override
    public String toString() {
        return "{id=" + id + "; "
                + "last_update_time=" + last_update_time + "; "
                + "type=" + type + "; "
                + "input_text=" + input_text + "; "
                + "last_msg_id=" + last_msg_id + "; "
                + "background_file_name=" + background_file_name + "; "
                + "favorite=" + favorite + ";"
                + "}";
    }

    @Override
    public void writeToParcel( Parcel out, int flags ) {
        out.writeLong( id );
        out.writeLong( last_update_time );
        out.writeString( input_text );
        out.writeLong( last_msg_id );
        out.writeLong( contact_id );
        // Only the low 8 bits of type are written, so a round trip keeps values in -128..127 only;
        // for example, 200 reads back as -56.
        out.writeByte( ( byte ) type );
        out.writeString( background_file_name );
        out.writeString( account_name );
        // The boolean travels as a byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        out.writeByte( ( byte ) ( favorite ? 1 : 0 ) );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in the order writeToParcel writes: id, last_update_time, input_text, last_msg_id,
     * contact_id, type, background_file_name, account_name, favorite.
     */
    private ChatRoom( Parcel in ) {
        id = in.readLong();
        last_update_time = in.readLong();
        input_text = in.readString();
        last_msg_id = in.readLong();
        contact_id = in.readLong();
        type = in.readByte();
        has_fail = false;
        background_file_name = in.readString();
        account_name = in.readString();
        favorite = in.readByte() != 0;
    }

    public static final Creator< ChatRoom > CREATOR = new Creator< ChatRoom >() {
        @Override
        public ChatRoom createFromParcel( Parcel in ) {
            return new ChatRoom( in );
        }

        @Override
        public ChatRoom[] newArray( int size ) {
            return new ChatRoom[size];
        }
    };

    /**
     * Autoboxes the primitive id into a Long.
     */
    public Long getId() {
        return id;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException. The same holds for
     * setLastUpdateTime and setLastMsgId.
     */
    public void setId( Long newId ) {
        id = newId;
    }

    @Override
    public Long getLastUpdateTime() {
        return last_update_time;
    }

    public void setLastUpdateTime( Long newLastUpdateTime ) {
        last_update_time = newLastUpdateTime;
    }

    public Long getLastMsgId() {
        return last_msg_id;
    }

    public void setLastMsgId( Long newLastMsgId ) {
        last_msg_id = newLastMsgId;
    }

    public void setInputText( String text ) {
        input_text = text;
    }

    public String getInputText() {
        return input_text;
    }

    public boolean getFail() {
        return this.has_fail;
    }

    public void setFail( boolean has_fail ) {
        this.has_fail = has_fail;
    }

    public int getType() {
        return type;
    }

    public void setType( int type ) {
        this.type = type;
    }

    @Override
    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite( boolean isFavorite ) {
        this.favorite = isFavorite;
    }
}
