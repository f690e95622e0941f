/*
 * Holds one chat message record with its text, sender, room, timing, hash and read-to-delete
 * fields, and implements the message contract of BaseMessageBean. Instances come from a long
 * positional constructor or are rebuilt from an Android Parcel through CREATOR, and writeToParcel
 * and the private Parcel constructor must keep the same field order. getReadToDeleteCountString
 * combines read_to_delete_millisecond, burn_time and a server time passed in by the caller to
 * produce a countdown string. Most other members are plain getters and setters with no validation.
 */
package com.belriro.sport.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.belriro.sport.util.Tools;

import org.json.JSONObject;

public class ChatMessage extends BaseMessageBean implements android.os.Parcelable, Comparable< ChatMessage > {
    private String owner;
    private String msg;
    /**
     * Kept next to msg. The main constructor takes it as a separate argument, but setMsg
     * overwrites both with the same text.
     */
    private String oriMsg;
    /**
     * Starts as an empty string and changes only through setOwnerName. No constructor argument or
     * parcel field carries it, so a message rebuilt from a Parcel has it back at "".
     */
    private String owner_name = "";
    private long id;
    private int edit;
    private int from_device;
    private int status;
    private int read_count;
    private long time;
    private long server_time;
    private long chat_room_id;
    private long global_id;
    private long send_time;
    private int msg_type;
    private long duedate;
    private long tr_time;
    private long tr_id;
    private long hash_id;
    private int hash_type;
    private String hash_content_key;
    /**
     * Zero means the message is not read-to-delete (see isReadToDeleteMsg). Any other value is
     * used as the remaining time when burn_time is not positive.
     */
    private long read_to_delete_millisecond;
    /**
     * When positive, getReadToDeleteCountString subtracts the server time from this value to get
     * the remaining time.
     */
    private long burn_time;
    private String from_uuid;
    private int play_status;
    /**
     * Changes only through setProgress. It is neither a constructor argument nor written to the
     * Parcel, so it reads back as 0 after unparcelling.
     */
    private int progress;
    private String feedback_record;
    private int note_type;

    /**
     * Assigns each argument to the field of matching meaning: message_content goes to msg, ori_msg
     * to oriMsg, timestamp to time and msgType to msg_type. owner_name and progress keep their
     * defaults.
     */
    public ChatMessage( long id, long chat_room_id, String message_content, String ori_msg,
                        String owner, long timestamp, int status, int read_count,
                        int msgType, long duedate, long tr_id, long tr_time, int hash_type,
                        String hash_content_key, long hash_id, int edit,
                        int from_device, long send_time, long server_time, long global_id,
                        long read_to_delete_millisecond, long burn_time,
                        String from_uuid, int play_status, String feedback_record, int note_type) {
        this.id = id;
        this.chat_room_id = chat_room_id;
        this.msg = message_content;
        oriMsg = ori_msg;
        this.owner = owner;
        this.time = timestamp;
        this.status = status;
        this.read_count = read_count;
        this.msg_type = msgType;
        this.duedate = duedate;
        this.tr_id = tr_id;
        this.tr_time = tr_time;
        this.hash_type = hash_type;
        this.hash_content_key = hash_content_key;
        this.hash_id = hash_id;
        this.edit = edit;
        this.from_device = from_device;
        this.send_time = send_time;
        this.server_time = server_time;
        this.global_id = global_id;
        this.read_to_delete_millisecond = read_to_delete_millisecond;
        this.burn_time = burn_time;
        this.from_uuid = from_uuid;
        this.play_status = play_status;
        this.feedback_record = feedback_record;
        this.note_type = note_type;
    }

    /**
     * Implements BaseMessageBean.getMsg by returning msg, not oriMsg.
     */
    public String getMsg() {
        return msg;
    }

    public long getTrTime() {
        return tr_time;
    }

    public int getFromDevice() {
        return from_device;
    }

    public long getSendTime() {
        return this.send_time;
    }

    public long getBurn_time() {
        return this.burn_time;
    }

    public long getHashID() {
        return this.hash_id;
    }

    public int getEdit() {
        return this.edit;
    }

    public String getHashContentKey() {
        return this.hash_content_key;
    }

    public int getHashType() {
        return this.hash_type;
    }

    public void setHashType( int hash_type ) {
        this.hash_type = hash_type;
    }

    public long getDuedate() {
        return this.duedate;
    }

    public long getGlobalId() {
        return global_id;
    }

    public long getTrId() {
        return this.tr_id;
    }

    public String getOwner() {
        return owner;
    }

    public long getId() {
        return this.id;
    }

    public int getStatus() {
        return this.status;
    }

    public int getReadCount() {
        return this.read_count;
    }

    public int getMsgType() {
        return this.msg_type;
    }
    public int getNoteType() {
        return this.note_type;
    }

    public int getPlay_status() {
        return play_status;
    }

    public long getChatRoomId() {
        return this.chat_room_id;
    }

    public String getFeedbackRecord() {
        return feedback_record;
    }

    public String getFrom_uuid() {
        return from_uuid;
    }

    public void setEdit( int edit ) {
        this.edit = edit;
    }

    public void setHashContentKey( String hash_content_key ) {
        this.hash_content_key = hash_content_key;
    }

    public void setBurn_time( long burnTime ) {
        this.burn_time = burnTime;
    }

    public void setHashID( long hash_id ) {
        this.hash_id = hash_id;
    }

    public void setReadCount( int read_count ) {
        this.read_count = read_count;
    }

    public void setStatus( int status ) {
        this.status = status;
    }

    public void setTrId( long tr_id ) {
        this.tr_id = tr_id;
    }

    public void setFromDevice( int from_device ) {
        this.from_device = from_device;
    }

    public void setDuedate( long duedate ) {
        this.duedate = duedate;
    }

    public void setSendTime( long send_time ) {
        this.send_time = send_time;
    }

    public long getServerTime() {
        return server_time;
    }

    public void setServerTime( long server_time ) {
        this.server_time = server_time;
    }

    public long getTime() {
        return this.time;
    }

    public void setGlobalId( long global_id ) {
        this.global_id = global_id;
    }

    public void setTime( long time ) {
        this.time = time;
    }

    public void setTrTime( long tr_time ) {
        this.tr_time = tr_time;
    }

    public void setId( int id ) {
        this.id = id;
    }

    /**
     * Replaces both the current and the original text, so after this call getOriMsg returns the
     * same value as getMsg.
     */
    public void setMsg( String msg ) {
        this.msg = msg;
        this.oriMsg = msg;
    }

    public String getOriMsg() {
        return oriMsg;
    }

    public void setChatRoomId( int chatroomId ) {
        this.chat_room_id = chatroomId;
    }

    public void setOwner( String owner ) {
        this.owner = owner;
    }

    public void setOwnerName( String owner_name ) {
        this.owner_name = owner_name;
    }

    public String getOwnerName() {
        return this.owner_name;

    }

    public void setMsgType( int messageType ) {
        this.msg_type = messageType;
    }

    public void setNoteType( int note_type ) {
        this.note_type = note_type;
    }

    public void setFeedbackRecord( String feedback_record ) {
        this.feedback_record = feedback_record;
    }

    /**
     * True for any nonzero read_to_delete_millisecond, negative values included.
     */
    public boolean isReadToDeleteMsg() {
        return read_to_delete_millisecond != 0;
    }

    /**
     * Returns an empty string for messages that are not read-to-delete. Otherwise it formats the
     * remaining time through Tools.convertReadToDeleteTime.
     */
    public String getReadToDeleteCountString( long serverTime ) {
        String restText = "";
        if ( isReadToDeleteMsg() ) {
            long timeLeft;
            // A positive burn_time takes precedence: burn_time 10000 with serverTime 7000 gives
            // 3000. With burn_time 0 the whole read_to_delete_millisecond is used, so 5000 stays
            // 5000.
            if ( getBurn_time() > 0 ) {
                timeLeft = ( getBurn_time() - serverTime );
            } else {
                timeLeft = getRead_to_delete_millisecond();
            }
            // A negative time left is clamped to 0 before formatting; for example, burn_time 7000
            // with serverTime 10000 gives -3000, which becomes 0.
            restText = Tools.convertReadToDeleteTime( ( timeLeft >= 0 ? timeLeft : 0 ) );
        }
        return restText;
    }

    /**
     * Lists every field except owner_name and progress, in a fixed order.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder( "ChatMessage{" );
        sb.append( "id=" ).append( id );
        sb.append( ", status=" ).append( status );
        sb.append( ", read_count=" ).append( read_count );
        sb.append( ", owner='" ).append( owner ).append( '\'' );
        sb.append( ", msg='" ).append( msg ).append( '\'' );
        sb.append( ", oriMsg='" ).append( oriMsg ).append( '\'' );
        sb.append( ", chat_room_id=" ).append( chat_room_id );
        sb.append( ", time=" ).append( time );
        sb.append( ", msg_type=" ).append( msg_type );
        sb.append( ", duedate=" ).append( duedate );
        sb.append( ", tr_time=" ).append( tr_time );
        sb.append( ", tr_id=" ).append( tr_id );
        sb.append( ", hash_type=" ).append( hash_type );
        sb.append( ", hash_content_key='" ).append( hash_content_key ).append( '\'' );
        sb.append( ", hash_id=" ).append( hash_id );
        sb.append( ", edit=" ).append( edit );
        sb.append( ", from_device=" ).append( from_device );
        sb.append( ", send_time=" ).append( send_time );
        sb.append( ", server_time=" ).append( server_time );
        sb.append( ", global_id=" ).append( global_id );
        sb.append( ", read_to_delete_millisecond=" )
                .append( read_to_delete_millisecond );
        sb.append( ", burn_time=" ).append( burn_time );
        sb.append( ", from_uuid=" ).append( from_uuid );
        sb.append( ", play_status=" ).append( play_status );
        sb.append( ", feedback_record=" ).append( feedback_record );
        sb.append( ", note_type=" ).append( note_type );
        sb.append( '}' );
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 26 fields in a fixed order, and the private Parcel constructor reads them back one
     * for one. Adding, removing or reordering a field here without the same change there shifts
     * every later read. owner_name and progress are not written.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeLong( id );
        dest.writeInt( status );
        dest.writeInt( read_count );
        dest.writeString( owner );
        dest.writeString( msg );
        dest.writeString( oriMsg );
        dest.writeLong( chat_room_id );
        dest.writeLong( time );
        dest.writeInt( msg_type );
        dest.writeLong( duedate );
        dest.writeLong( tr_id );
        dest.writeLong( tr_time );
        dest.writeInt( hash_type );
        dest.writeString( hash_content_key );
        dest.writeLong( hash_id );
        dest.writeInt( edit );
        dest.writeInt( from_device );
        dest.writeLong( send_time );
        dest.writeLong( server_time );
        dest.writeLong( global_id );
        dest.writeLong( read_to_delete_millisecond );
        dest.writeLong( burn_time );
        dest.writeString( from_uuid );
        dest.writeInt( play_status );
        dest.writeString( feedback_record );
        dest.writeInt( note_type );
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them and is reached only through
     * CREATOR. Field initializers still run first, so owner_name starts as "".
     */
    private ChatMessage( Parcel in ) {
        id = in.readLong();
        status = in.readInt();
        read_count = in.readInt();
        owner = in.readString();
        msg = in.readString();
        oriMsg = in.readString();
        chat_room_id = in.readLong();
        time = in.readLong();
        msg_type = in.readInt();
        duedate = in.readLong();
        tr_id = in.readLong();
        tr_time = in.readLong();
        hash_type = in.readInt();
        hash_content_key = in.readString();
        hash_id = in.readLong();
        edit = in.readInt();
        from_device = in.readInt();
        send_time = in.readLong();
        server_time = in.readLong();
        global_id = in.readLong();
        read_to_delete_millisecond = in.readLong();
        burn_time = in.readLong();
        from_uuid = in.readString();
        play_status = in.readInt();
        feedback_record = in.readString();
        note_type = in.readInt();
    }

    /**
     * Setting this back to 0 makes isReadToDeleteMsg false and makes getReadToDeleteCountString
     * return "".
     */
    public void setRead_to_delete_millisecond( long read_to_delete_millisecond ) {
        this.read_to_delete_millisecond = read_to_delete_millisecond;
    }

    public long getRead_to_delete_millisecond() {
        return this.read_to_delete_millisecond;
    }

    public void setFrom_uuid( String from_uuid ) {
        this.from_uuid = from_uuid;
    }

    public void setPlay_status( int play_status ) {
        this.play_status = play_status;
    }
    public void setProgress( int progress ) {
        this.progress = progress;
    }

    public int getProgress() {
        return this.progress;
    }

    // The JSON object is not read; every field keeps its current value.
    public ChatMessage( JSONObject messageObject ) {
        try {
            id = id;
            chat_room_id = chat_room_id;
            msg = msg;
            oriMsg = oriMsg;
            owner = owner;
            time = time;
            status = status;
            read_count = read_count;
            msg_type = msg_type;
            duedate = duedate;
            tr_id = tr_id;
            tr_time = tr_time;
            hash_type = hash_type;
            hash_content_key = hash_content_key;
            hash_id = hash_id;
            edit = edit;
            from_device = from_device;
            send_time = send_time;
            server_time = server_time;
            global_id = global_id;
            read_to_delete_millisecond = read_to_delete_millisecond;
            burn_time = burn_time;
            from_uuid = from_uuid;
            play_status = play_status;
            feedback_record = feedback_record;
            note_type = note_type;
        } catch ( Exception e ) {
        }
    }

    /**
     * Returns 0 for every pair, so all messages compare as equal and a stable sort such as
     * Collections.sort keeps their existing order.
     */
    @Override
    public int compareTo( ChatMessage other ) {

        return 0;
    }

    /**
     * Lets Android rebuild ChatMessage objects and arrays from a Parcel; createFromParcel hands
     * off to the private Parcel constructor.
     */
    public static final Creator< ChatMessage > CREATOR = new Creator< ChatMessage >() {
        @Override
        public ChatMessage createFromParcel( Parcel in ) {
            return new ChatMessage( in );
        }

        @Override
        public ChatMessage[] newArray( int size ) {
            return new ChatMessage[size];
        }
    };
}
