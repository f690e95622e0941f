/*
 * Holds the decoded body of a chat message of one of several numeric type codes, parsed from a
 * JSON string and rebuilt as JSON on demand. Each public constructor first calls init to reset the
 * fields to empty or sentinel defaults, then routes the JSON by type code to one parse method,
 * which copies known keys into fields and sets isValid only once the keys that type needs were
 * read; parse failures are caught, so a bad input leaves isValid false. getContent, getOriContent
 * and getTransferedContent return an empty string for an invalid bean, and otherwise dispatch on
 * msgType to a builder that writes the fields back under the same keys, the Ori builders adding
 * local path fields. Parcelable support lets the parsed state travel between Android components,
 * with writeToParcel and the private Parcel constructor sharing one fixed field order.
 */
package com.belriro.sport.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mutable bean: the setters write fields directly with no validation, so changing msgType, isValid
 * or the flags after construction changes what the content getters emit without any re-parse.
 */
public class MsgContentBean implements Parcelable {
   /**
    * Gates every content getter: when false they return an empty string whatever the other fields
    * hold. The type parsers set it once their required keys have been read; parseMsgForDisplay
    * sets it before parsing.
    */
   private boolean isValid;
   /**
    * Type code given to the constructor, or -1 from init. The content getters switch on it, so a
    * code with no case yields an empty string even when isValid is true, as for 101, which only
    * the display constructor parses.
    */
   private int msgType;
   /**
    * Set by checkQuote only after the quote name and content were both read; getMsgContent writes
    * a quote block only when it is true.
    */
   private boolean isQuote;
   /**
    * Set by checkReplyMarkUp only when at least one action passed checkActionValid.
    */
   private boolean isReplyMarkUp;
   /**
    * Stored as read even when it is not "button"; in that case isReplyMarkUp stays false and
    * actions stays empty.
    */
   private String replyType;
   /**
    * After parsing this is "", "HTML" or "CUSTOM_STYLE"; setParseMode can store any other text.
    */
   private String parseMode;
   /**
    * -1 means no custom size; checkCustomStyleFontSize keeps only positive values and
    * getMsgContent omits the key at -1.
    */
   private int customStyleFontSize;
   private String msg;
   private String quoteName;
   private String quoteDisplayName;
   private String quoteContent;
   /**
    * -1 after init; getMsgContent writes global_id only when the value is greater than zero, so 0
    * and -1 both count as absent.
    */
   private long quoteGlobalId;
   private String preview_image_url;
   private String thumb_key;
   private String original_image_url;
   /**
    * Shared by the image, voice, video and file parsers; their builders always write it, even when
    * it is empty.
    */
   private String image_key;
   private String zip_password;
   private String voice_url;
   private String voice_key;
   private long voice_duration;
   private String video_url;
   private String video_key;
   private long video_duration;
   private long video_size;
   private String gif_key;
   private String file_name;
   private String file_url;
   private String file_key;
   private long file_size;
   private long pin_global_id;
   /**
    * JSON array text of the accepted reply actions, kept as a string so it can go through a
    * Parcel; empty until checkReplyMarkUp keeps at least one action.
    */
   private String actions;
   /**
    * Raised by checkActionValid when it accepts a postback or open_web action; the parser never
    * clears it.
    */
   private boolean hasOpenWeb;
   private int productId;
   private String stickerId;
   private String stickerName;
   private String contactInfoName;
   private String forwardFrom;
   private int conference_call_attendance;
   /**
    * Not reset by init, so it keeps the Java default 0 until parseImage reads image_width; the
    * image builders omit width and height while they are 0.
    */
   private int imageWidth;
   private int imageHeight;
   /**
    * Local path fields are read by parseImage, parseVideo and parseFile but written back only by
    * the Ori builders, never by getContent.
    */
   private String thumb_path;
   private String image_path;
   private String video_path;
   private String file_path;
   private String file_ori_path;
   /**
    * -1 after init; only the note parsers for codes 700 to 702 set it.
    */
   private long note_id;
   private String note_msg;
   private String note_creator_name;
   private int note_file_count;
   private int note_like_count;
   /**
    * True only after parseNoteImg read all five keys of the img object; the note builders write an
    * img block only when it is set.
    */
   private boolean note_have_image;
   private String note_image_name;
   private String note_image_object_id;
   private long note_image_creator_id;
   private long note_image_size;
   private String note_image_zip_password;
   /**
    * Same rule as note_have_image, for the file object read by parseNoteFile.
    */
   private boolean note_have_file;
   private String note_file_name;
   private String note_file_object_id;
   private long note_file_creator_id;
   private long note_file_size;
   private String note_file_zip_password;
   private String note_comment_msg;

   /**
    * Parcel readers use this to rebuild beans; createFromParcel delegates to the private Parcel
    * constructor, so the read order lives in one place.
    */
   public static final Creator<MsgContentBean> CREATOR = new Creator<MsgContentBean>() {
      public MsgContentBean createFromParcel(Parcel in) {
         return new MsgContentBean(in);
      }

      public MsgContentBean[] newArray(int size) {
         return new MsgContentBean[size];
      }
   };

   /**
    * Reads the fields in exactly the order writeToParcel writes them and does not call init, so
    * values come from the parcel rather than defaults. A field added or moved in one of the two
    * methods must be added or moved at the same position in the other, or every later read would
    * take another field's bytes.
    */
   private MsgContentBean(Parcel in) {
      // Booleans travel as a single byte; any nonzero byte reads back as true.
      this.isValid = in.readByte() != 0;
      this.msgType = in.readInt();
      this.isQuote = in.readByte() != 0;
      this.isReplyMarkUp = in.readByte() != 0;
      this.replyType = in.readString();
      this.parseMode = in.readString();
      this.msg = in.readString();
      this.quoteName = in.readString();
      this.quoteDisplayName = in.readString();
      this.quoteContent = in.readString();
      this.quoteGlobalId = in.readLong();
      this.preview_image_url = in.readString();
      this.thumb_key = in.readString();
      this.original_image_url = in.readString();
      this.image_key = in.readString();
      this.zip_password = in.readString();
      voice_url = in.readString();
      this.voice_key = in.readString();
      this.voice_duration = in.readLong();
      this.video_url = in.readString();
      this.video_key = in.readString();
      this.video_duration = in.readLong();
      this.video_size = in.readLong();
      this.gif_key = in.readString();
      this.file_name = in.readString();
      this.file_url = in.readString();
      this.file_key = in.readString();
      this.file_size = in.readLong();
      this.pin_global_id = in.readLong();
      this.actions = in.readString();
      // customStyleFontSize comes after actions here and in writeToParcel, not in declaration
      // order; it is the read and write sequences that must agree, not the field list.
      this.customStyleFontSize = in.readInt();
      this.hasOpenWeb = in.readByte() != 0;
      this.productId = in.readInt();
      this.stickerId = in.readString();
      this.stickerName = in.readString();
      this.contactInfoName = in.readString();
      this.forwardFrom = in.readString();
      this.conference_call_attendance = in.readInt();
      this.note_id = in.readLong();
      this.note_msg = in.readString();
      this.note_creator_name = in.readString();
      this.note_file_count = in.readInt();
      this.note_like_count = in.readInt();
      this.note_have_image = in.readByte() != 0;
      this.note_image_name = in.readString();
      this.note_image_object_id = in.readString();
      this.note_image_creator_id = in.readLong();
      this.note_image_size = in.readLong();
      this.note_image_zip_password = in.readString();
      this.note_have_file = in.readByte() != 0;
      this.note_file_name = in.readString();
      this.note_file_object_id = in.readString();
      this.note_file_creator_id = in.readLong();
      this.note_file_size = in.readLong();
      this.note_file_zip_password = in.readString();
      this.note_comment_msg = in.readString();
      // The size and local path fields are read last, matching the tail of writeToParcel.
      this.imageWidth = in.readInt();
      this.imageHeight = in.readInt();
      this.thumb_path = in.readString();
      this.image_path = in.readString();
      this.video_path = in.readString();
      this.file_path = in.readString();
      this.file_ori_path = in.readString();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Write order mirrors the Parcel constructor; each boolean becomes a 1 or 0 byte.
      dest.writeByte((byte) (isValid ? 1 : 0));
      dest.writeInt(msgType);
      dest.writeByte((byte) (isQuote ? 1 : 0));
      dest.writeByte((byte) (isReplyMarkUp ? 1 : 0));
      dest.writeString(replyType);
      dest.writeString(parseMode);
      dest.writeString(msg);
      dest.writeString(quoteName);
      dest.writeString(quoteDisplayName);
      dest.writeString(quoteContent);
      dest.writeLong(quoteGlobalId);
      dest.writeString(preview_image_url);
      dest.writeString(thumb_key);
      dest.writeString(original_image_url);
      dest.writeString(image_key);
      dest.writeString(zip_password);
      dest.writeString(voice_url);
      dest.writeString(voice_key);
      dest.writeLong(voice_duration);
      dest.writeString(video_url);
      dest.writeString(video_key);
      dest.writeLong(video_duration);
      dest.writeLong(video_size);
      dest.writeString(gif_key);
      dest.writeString(file_name);
      dest.writeString(file_url);
      dest.writeString(file_key);
      dest.writeLong(file_size);
      dest.writeLong(pin_global_id);
      dest.writeString(actions);
      // Written right after actions, matching the read in the Parcel constructor.
      dest.writeInt(customStyleFontSize);
      dest.writeByte((byte) (hasOpenWeb ? 1 : 0));
      dest.writeInt(productId);
      dest.writeString(stickerId);
      dest.writeString(stickerName);
      dest.writeString(contactInfoName);
      dest.writeString(forwardFrom);
      dest.writeInt(conference_call_attendance);
      dest.writeLong(note_id);
      dest.writeString(note_msg);
      dest.writeString(note_creator_name);
      dest.writeInt(note_file_count);
      dest.writeInt(note_like_count);
      dest.writeByte((byte) (note_have_image ? 1 : 0));
      dest.writeString(note_image_name);
      dest.writeString(note_image_object_id);
      dest.writeLong(note_image_creator_id);
      dest.writeLong(note_image_size);
      dest.writeString(note_image_zip_password);
      dest.writeByte((byte) (note_have_file ? 1 : 0));
      dest.writeString(note_file_name);
      dest.writeString(note_file_object_id);
      dest.writeLong(note_file_creator_id);
      dest.writeLong(note_file_size);
      dest.writeString(note_file_zip_password);
      dest.writeString(note_comment_msg);
      // The trailing width, height and local path fields must stay last here and in the Parcel
      // constructor.
      dest.writeInt(imageWidth);
      dest.writeInt(imageHeight);
      dest.writeString(thumb_path);
      dest.writeString(image_path);
      dest.writeString(video_path);
      dest.writeString(file_path);
      dest.writeString(file_ori_path);
   }

   /**
    * Gives the string fields "" so the parse and build methods can call length, equals and isEmpty
    * without null checks, and sets -1 sentinels where a later test treats -1 as unset. imageWidth
    * and imageHeight are not touched and keep their Java default 0. Both public constructors call
    * it before parsing.
    */
   private void init() {
      isValid = false;
      // Overwritten by the constructor right after init returns.
      msgType = -1;
      isQuote = false;
      isReplyMarkUp = false;
      replyType = "";
      parseMode = "";
      // -1 is the value getMsgContent tests to leave CUSTOM_STYLE_FONTSIZE out.
      customStyleFontSize = -1;
      msg = "";
      quoteName = "";
      quoteContent = "";
      quoteDisplayName = "";
      // -1 fails the greater-than-zero test in getMsgContent, so no global_id is written.
      quoteGlobalId = -1L;
      preview_image_url = "";
      thumb_key = "";
      original_image_url = "";
      image_key = "";
      zip_password = "";
      voice_url = "";
      voice_key = "";
      voice_duration = 0;
      video_url = "";
      video_key = "";
      video_duration = 0;
      video_size = 0;
      gif_key = "";
      file_name = "";
      file_url = "";
      file_key = "";
      file_size = 0;
      pin_global_id = 0;
      actions = "";
      hasOpenWeb = false;
      productId = 0;
      stickerId = "";
      stickerName = "";
      contactInfoName = "";
      forwardFrom = "";
      conference_call_attendance = 0;
      thumb_path = "";
      image_path = "";
      video_path = "";
      file_path = "";
      file_ori_path = "";
      // -1 marks that no note was parsed; getNoteId returns it as is.
      note_id = -1;
      note_msg = "";
      note_creator_name = "";
      note_file_count = 0;
      note_like_count = 0;
      note_have_image = false;
      note_image_name = "";
      note_image_object_id = "";
      note_image_creator_id = 0;
      note_image_size = 0;
      note_image_zip_password = "";
      note_have_file = false;
      note_file_name = "";
      note_file_object_id = "";
      note_file_creator_id = 0;
      note_file_size = 0;
      note_file_zip_password = "";
      note_comment_msg = "";
   }

   /**
    * Reads the nested quote object. The quoted name comes from account_name, or from display_name
    * when account_name is absent; with neither the method returns and isQuote stays false. content
    * is mandatory: getString throws when it is missing, the catch returns, and isQuote stays false
    * even though quoteName may already hold a value.
    */
   private void checkQuote(JSONObject jo) {
      try {
         JSONObject quoteJo = jo.getJSONObject("quote");
         if (quoteJo.has("account_name"))
            quoteName = quoteJo.getString("account_name");
         else if (quoteJo.has("display_name"))
            quoteName = quoteJo.getString("display_name");
         else return;
         // Optional key, used as spelled; when absent quoteDisplayName stays "" and
         // getQuoteDisplayName falls back to quoteName.
         if (quoteJo.has("quote_diaplay_name"))
            quoteDisplayName = quoteJo.getString("quote_diaplay_name");
         quoteContent = quoteJo.getString("content");
         // Optional; without it quoteGlobalId keeps init's -1.
         if (quoteJo.has("global_id"))
            quoteGlobalId = quoteJo.getLong("global_id");
         // Reached only after every read above succeeded.
         isQuote = true;
      } catch (Exception e) {
         return;
      }
   }

   /**
    * Accepts a reply markup only when its type is "button" and it carries 1 to 6 actions of which
    * at least one is valid. A missing reply_markup object, type or actions array throws, the catch
    * returns, and isReplyMarkUp stays false.
    */
   private void checkReplyMarkUp(JSONObject jo) {
      try {
         JSONObject replyJo = jo.getJSONObject("reply_markup");
         replyType = replyJo.getString("type");
         // replyType keeps a non-button value, but actions and isReplyMarkUp are left at their
         // defaults.
         if (!replyType.equals("button")) return;
         JSONArray originActions = replyJo.getJSONArray("actions");
         // between 1 and 6 actions are accepted
         if (originActions.length() < 1 || originActions.length() > 6)
            return;
         // Builds a new array holding only the actions checkActionValid accepts, in their original
         // order. Example: three actions where the second has an empty label give a two-element
         // array; if all three fail the method returns at the length check below. An element that
         // is not a JSON object makes getJSONObject throw, which abandons the whole markup rather
         // than skipping that one element.
         JSONArray validActions = new JSONArray();
         JSONObject validAction;
         for (int i = 0; i < originActions.length(); i++) {
            validAction = originActions.getJSONObject(i);
            if (checkActionValid(validAction))
               validActions.put(validAction);
         }
         if (validActions.length() == 0) return;
         // Stored as text; getActions and getMsgContent parse it back into an array.
         actions = validActions.toString();
         isReplyMarkUp = true;
      } catch (Exception e) {
         return;
      }
   }

   /**
    * Resets to "" first, so a missing key, a failed read or any value other than the two accepted
    * strings leaves the mode empty. Example: "MARKDOWN" leaves "".
    */
   private void checkParseMode(JSONObject jo) {
      parseMode = "";
      try {
         String parse_mode = jo.getString("parse_mode");
         if (parse_mode != null) {
            if (parse_mode.equals("HTML"))
               parseMode = "HTML";
            else if (parse_mode.equals("CUSTOM_STYLE"))
               parseMode = "CUSTOM_STYLE";
         }
      } catch (Exception e) {

      }
   }

   /**
    * Resets to -1 first; only a value greater than zero is kept, so 0 or -5 leave -1, and a
    * missing or non-numeric key reaches the catch with -1 in place.
    */
   private void checkCustomStyleFontSize(JSONObject jo) {
      customStyleFontSize = -1;
      try {
         int size = jo.getInt("CUSTOM_STYLE_FONTSIZE");
         if (size > 0) {
            customStyleFontSize = size;
         }
      } catch (Exception e) {

      }
   }

   /**
    * Accepts an action when its type is one of three strings, its label is non-empty and it
    * carries the payload key for that type: data for postback and open_web, uri for uri. getString
    * throws on a missing key, so a missing label or payload reaches the catch and returns false;
    * an unknown type falls out of the switch to false. Accepting a postback or open_web action
    * also raises the bean-wide hasOpenWeb flag.
    */
   private boolean checkActionValid(JSONObject action) {
      try {
         String type = action.getString("type");
         switch (type) {
            case "postback":
               if (!action.getString("label").equals("") && action.getString("data") != null) {
                  hasOpenWeb = true;
                  return true;
               }
               break;
            case "uri":
               if (!action.getString("label").equals("") && action.getString("uri") != null)
                  return true;
               break;
            // An open_web action is rejected at once unless its label and data pass; otherwise it
            // raises hasOpenWeb and is accepted by the second test.
            case "open_web":
               if (!action.getString("label").equals("") && action.getString("data") != null) {
                  hasOpenWeb = true;
               } else return false;
               if (!action.getString("label").equals("") && action.getString("data") != null) {
                  return true;
               }
               break;
         }
      } catch (Exception e) {
         return false;
      }
      return false;
   }

   /**
    * Requires a msg key; isValid becomes true as soon as it is read, and each optional section
    * checker catches its own errors, so a malformed quote, markup, parse mode or font size never
    * makes the message invalid.
    */
   private void parseMsg(JSONObject jo) {
      try {
         if (jo.has("msg")) {
            msg = jo.getString("msg");
            isValid = true;
         } else
            return;
         // Each checker runs only when its key exists, so absent sections keep their init
         // defaults.
         if (jo.has("quote")) {
            checkQuote(jo);
         }
         if (jo.has("reply_markup")) {
            checkReplyMarkUp(jo);
         }
         if (jo.has("parse_mode")) {
            checkParseMode(jo);
         }
         if (jo.has("CUSTOM_STYLE_FONTSIZE")) {
            checkCustomStyleFontSize(jo);
         }

      } catch (Exception e) {

      }
   }

   /**
    * Treats the input as plain text first: msg holds the raw string and isValid is true before any
    * JSON parsing, so non-JSON text, or JSON without a msg key, still yields a valid bean whose
    * msg is the raw input. Example: "hello" makes the JSONObject constructor throw, leaving msg
    * "hello" and the bean valid. Only a JSON object with msg replaces msg and reads the optional
    * sections.
    */
   private void parseMsgForDisplay(String content) {
      msg = content;
      isValid = true;
      try {
         JSONObject jo = new JSONObject(content);
         if (jo.has("msg")) {
            msg = jo.getString("msg");
         } else
            return;
         if (jo.has("quote")) {
            checkQuote(jo);
         }
         if (jo.has("reply_markup")) {
            checkReplyMarkUp(jo);
         }
         if (jo.has("parse_mode")) {
            checkParseMode(jo);
         }
         if (jo.has("CUSTOM_STYLE_FONTSIZE")) {
            checkCustomStyleFontSize(jo);
         }
         // Read here because the display paths in the constructor do not call parseForwardFrom.
         if (jo.has("forward_from"))
            forwardFrom = jo.getString("forward_from");
      } catch (Exception e) {

      }
   }

   /**
    * Needs a thumbnail reference, thumb_key or preview_image_url, and a full image reference,
    * image_key or original_image_url; with either pair empty it returns early. isValid is set only
    * when zip_password is present, so thumb_key "a" and image_key "b" alone fill both keys but
    * leave the bean invalid and getContent empty; adding zip_password makes it valid.
    */
   private void parseImage(JSONObject jo) {
      try {
         if (jo.has("thumb_key")) {
            thumb_key = jo.getString("thumb_key");
         }
         if (jo.has("preview_image_url")) {
            preview_image_url = jo.getString("preview_image_url");
         }
         // Relies on init having set both fields to "", so the test means neither key was supplied
         // or both were empty.
         if (thumb_key.length() == 0 && preview_image_url.length() == 0)
            return;
         if (jo.has("image_key")) {
            image_key = jo.getString("image_key");
         }
         if (jo.has("original_image_url")) {
            original_image_url = jo.getString("original_image_url");
         }
         if (image_key.length() == 0 && original_image_url.length() == 0)
            return;
         if (jo.has("msg")) {
            msg = jo.getString("msg");
         }
         // Width, height, message text and local paths are optional and do not affect validity.
         if (jo.has("image_width")) {
            imageWidth = jo.getInt("image_width");
         }
         if (jo.has("image_height")) {
            imageHeight = jo.getInt("image_height");
         }
         if (jo.has("thumb_path")) {
            thumb_path = jo.getString("thumb_path");
         }
         if (jo.has("image_path")) {
            image_path = jo.getString("image_path");
         }
         // The only step that makes an image bean valid.
         if (jo.has("zip_password")) {
            zip_password = jo.getString("zip_password");
            isValid = true;
         }
      } catch (Exception e) {

      }
   }

   /**
    * Requires voice_key or voice_url, then voice_duration; without the duration the method returns
    * with the bean still invalid. zip_password, when present, is what makes the bean valid.
    */
   private void parseVoice(JSONObject jo) {
      try {
         if (jo.has("voice_key")) {
            voice_key = jo.getString("voice_key");
         }
         if (jo.has("voice_url")) {
            voice_url = jo.getString("voice_url");
         }
         if (voice_key.length() == 0 && voice_url.length() == 0)
            return;
         // A missing duration stops parsing before zip_password is looked at.
         if (jo.has("voice_duration")) {
            voice_duration = jo.getLong("voice_duration");
         } else
            return;
         if (jo.has("zip_password")) {
            zip_password = jo.getString("zip_password");
            isValid = true;
         }
      } catch (Exception e) {

      }
   }

   /**
    * Walks a chain of required keys, returning at the first gap: a thumbnail reference, a video
    * reference, video_duration, video_size and finally zip_password. Local paths are read before
    * the zip_password check, so they can be set on a bean that ends up invalid.
    */
   private void parseVideo(JSONObject jo) {
      try {
         if (jo.has("thumb_key"))
            thumb_key = jo.getString("thumb_key");
         if (jo.has("preview_image_url"))
            preview_image_url = jo.getString("preview_image_url");
         if (thumb_key.length() == 0 && preview_image_url.length() == 0)
            return;
         if (jo.has("video_key"))
            video_key = jo.getString("video_key");
         if (jo.has("video_url"))
            video_url = jo.getString("video_url");
         if (video_url.length() == 0 && video_key.length() == 0)
            return;
         if (jo.has("video_duration"))
            video_duration = jo.getLong("video_duration");
         else
            return;
         if (jo.has("video_size"))
            video_size = jo.getLong("video_size");
         else
            return;
         if (jo.has("thumb_path")) {
            thumb_path = jo.getString("thumb_path");
         }
         if (jo.has("video_path")) {
            video_path = jo.getString("video_path");
         }
         if (jo.has("zip_password"))
            zip_password = jo.getString("zip_password");
         else
            return;
         // Reached only when every required key above was present.
         isValid = true;
      } catch (Exception e) {
         return;
      }
   }

   /**
    * gif_key is the only key read and the only requirement for validity.
    */
   private void parseGif(JSONObject jo) {
      try {
         if (jo.has("gif_key")) {
            gif_key = jo.getString("gif_key");
            isValid = true;
         }
      } catch (Exception e) {
         return;
      }
   }

   /**
    * Requires file_key or file_url, then file_name and file_size, returning at the first gap;
    * zip_password then makes the bean valid. The optional ori_path key is stored in file_ori_path,
    * the field getOriFileContent writes back under the same key.
    */
   private void parseFile(JSONObject jo) {
      try {
         if (jo.has("file_key"))
            file_key = jo.getString("file_key");
         if (jo.has("file_url"))
            file_url = jo.getString("file_url");
         if (file_key.length() == 0 && file_url.length() == 0)
            return;
         if (jo.has("file_name"))
            file_name = jo.getString("file_name");
         else
            return;
         if (jo.has("file_size"))
            file_size = jo.getLong("file_size");
         else
            return;
         if (jo.has("file_path")) {
            file_path = jo.getString("file_path");
         }
         if (jo.has("ori_path")) {
            file_ori_path = jo.getString("ori_path");
         }
         if (jo.has("zip_password")) {
            zip_password = jo.getString("zip_password");
            isValid = true;
         }

      } catch (Exception e) {
         return;
      }
   }

   /**
    * Requires msg, then global_id for validity; msg may already be set when global_id is missing
    * and the bean stays invalid.
    */
   private void parsePin(JSONObject jo) {
      try {
         if (jo.has("msg")) {
            msg = jo.getString("msg");
         } else
            return;
         if (jo.has("global_id")) {
            pin_global_id = jo.getLong("global_id");
            isValid = true;
         }
      } catch (Exception e) {

      }
   }

   /**
    * The three keys are read with get calls that throw when a key is missing, so any gap reaches
    * the catch with isValid false, though fields read before the gap keep their values.
    */
   private void parseSticker(JSONObject jo) {
      try {
         productId = jo.getInt("productId");
         stickerId = jo.getString("stickerId");
         stickerName = jo.getString("name");
         isValid = true;
      } catch (Exception e) {
      }
   }

   /**
    * user_name is the only required key.
    */
   private void parseContactInfo(JSONObject jo) {
      try {
         contactInfoName = jo.getString("user_name");
         isValid = true;
      } catch (Exception e) {
      }
   }

   /**
    * Runs only on beans a body parser already marked valid, so forward_from on an invalid body is
    * ignored; the key itself is optional.
    */
   private void parseForwardFrom(JSONObject jo) {
      if (!isValid) return;
      try {
         if (jo.has("forward_from")) {
            forwardFrom = jo.getString("forward_from");
         }
      } catch (Exception e) {
      }
   }

   /**
    * conference_call_attendance is the only required key.
    */
   private void parseGroupCall(JSONObject jo) {
      try {
         conference_call_attendance = jo.getInt("conference_call_attendance");
         isValid = true;
      } catch (Exception e) {
      }
   }

   /**
    * Five required keys; isValid is set before the optional img and file objects are read, so a
    * malformed attachment keeps the post valid with its note_have_image or note_have_file flag
    * false.
    */
   private void parseNewPost(JSONObject jo) {
      try {
         note_id = jo.getLong("note_id");
         note_msg = jo.getString("msg");
         note_creator_name = jo.getString("creator_name");
         note_file_count = jo.getInt("file_count");
         note_like_count = jo.getInt("like_count");
         isValid = true;
         if (jo.has("img")) {
            parseNoteImg(jo);
         }
         if (jo.has("file")) {
            parseNoteFile(jo);
         }
      } catch (Exception e) {
      }
   }

   /**
    * Requires note_id, creator_name and comment_msg; a missing one leaves the bean invalid.
    */
   private void parseNewComment(JSONObject jo) {
      try {
         note_id = jo.getLong("note_id");
         note_creator_name = jo.getString("creator_name");
         note_comment_msg = jo.getString("comment_msg");
         isValid = true;
      } catch (Exception e) {
      }
   }

   /**
    * Reads the same keys in the same order as parseNewPost; codes 700 and 701 differ only in the
    * msgType they store.
    */
   private void parseSharePost(JSONObject jo) {
      try {
         note_id = jo.getLong("note_id");
         note_msg = jo.getString("msg");
         note_creator_name = jo.getString("creator_name");
         note_file_count = jo.getInt("file_count");
         note_like_count = jo.getInt("like_count");
         isValid = true;
         if (jo.has("img")) {
            parseNoteImg(jo);
         }
         if (jo.has("file")) {
            parseNoteFile(jo);
         }
      } catch (Exception e) {
      }
   }

   /**
    * Reads the nested img object; note_have_image becomes true only when all five keys were read,
    * while values read before a missing key remain in their fields.
    */
   private void parseNoteImg(JSONObject jo) {
      try {
         JSONObject note_img = jo.getJSONObject("img");
         note_image_name = note_img.getString("file_name");
         note_image_object_id = note_img.getString("object_id");
         note_image_creator_id = note_img.getLong("creator_id");
         note_image_size = note_img.getLong("size");
         note_image_zip_password = note_img.getString("zip_password");
         note_have_image = true;
      } catch (Exception e) {
      }
   }

   /**
    * Reads the nested file object with the same five keys as parseNoteImg; note_have_file becomes
    * true only when all five were read.
    */
   private void parseNoteFile(JSONObject jo) {
      try {
         JSONObject note_img = jo.getJSONObject("file");
         note_file_name = note_img.getString("file_name");
         note_file_object_id = note_img.getString("object_id");
         note_file_creator_id = note_img.getLong("creator_id");
         note_file_size = note_img.getLong("size");
         note_file_zip_password = note_img.getString("zip_password");
         note_have_file = true;
      } catch (Exception e) {
      }
   }

   /**
    * Parses the content into one JSONObject and dispatches on t. Text that is not a JSON object
    * throws before the switch, leaving init defaults with isValid false but msgType set to t.
    * Codes without a case, including 101, parse nothing. For codes 0, 2, 3, 6 and 8,
    * parseForwardFrom runs after the body parser because it depends on isValid.
    */
   public MsgContentBean(String content, int t) {
      init();
      msgType = t;
      try {
         JSONObject jo = new JSONObject(content);
         switch (t) {
            case 0:
               parseMsg(jo);
               parseForwardFrom(jo);
               break;
            case 2:
               parseImage(jo);
               parseForwardFrom(jo);
               break;
            case 3:
               parseVoice(jo);
               parseForwardFrom(jo);
               break;
            case 6:
               parseVideo(jo);
               parseForwardFrom(jo);
               break;
            case 7:
               // Codes 7, 30, 33, 34, 130 and 700 to 702 read no forward_from.
               parseGif(jo);
               break;
            case 8:
               parseFile(jo);
               parseForwardFrom(jo);
               break;
            case 30:
               parsePin(jo);
               break;
            case 33:
               parseSticker(jo);
               break;
            case 34:
               parseContactInfo(jo);
               break;
            case 130:
               parseGroupCall(jo);
               break;
            case 700:
               parseNewPost(jo);
               break;
            case 701:
               parseSharePost(jo);
               break;
            case 702:
               parseNewComment(jo);
         }
      } catch (Exception e) {

      }
   }

   /**
    * Same dispatch as the two-argument constructor, except that code 0 with isDisplay true, and
    * code 101, go through parseMsgForDisplay, which accepts non-JSON text. The JSON object is
    * built inside each case, so those display paths never require valid JSON.
    */
   public MsgContentBean(String content, int t, boolean isDisplay) {
      init();
      msgType = t;
      try {
         switch (t) {
            case 0:
               if (isDisplay) {
                  // No parseForwardFrom call here; parseMsgForDisplay reads forward_from itself.
                  parseMsgForDisplay(content);
               } else {
                  JSONObject jo = new JSONObject(content);
                  parseMsg(jo);
                  parseForwardFrom(jo);
               }
               break;
            case 2:
               // jo is declared in this case but its scope is the whole switch block, so the later
               // cases assign it rather than declare it.
               JSONObject jo = new JSONObject(content);
               parseImage(jo);
               parseForwardFrom(jo);
               break;
            case 3:
               jo = new JSONObject(content);
               parseVoice(jo);
               parseForwardFrom(jo);
               break;
            case 6:
               jo = new JSONObject(content);
               parseVideo(jo);
               parseForwardFrom(jo);
               break;
            case 7:
               jo = new JSONObject(content);
               parseGif(jo);
               break;
            case 8:
               jo = new JSONObject(content);
               parseFile(jo);
               parseForwardFrom(jo);
               break;
            case 700:
               jo = new JSONObject(content);
               parseNewPost(jo);
               break;
            case 701:
               jo = new JSONObject(content);
               parseSharePost(jo);
               break;
            case 702:
               jo = new JSONObject(content);
               parseNewComment(jo);
               break;
            case 30:
               jo = new JSONObject(content);
               parsePin(jo);
               break;
            case 33:
               jo = new JSONObject(content);
               parseSticker(jo);
               break;
            case 34:
               jo = new JSONObject(content);
               parseContactInfo(jo);
               break;
            case 130:
               jo = new JSONObject(content);
               parseGroupCall(jo);
               break;
            case 101:
               // Code 101 is parsed like a display message, but no content getter has a case for
               // 101, so getContent returns "" for such a bean.
               parseMsgForDisplay(content);
               break;
         }
      } catch (Exception e) {

      }
   }

   /**
    * Rebuilds the message JSON: msg always; quote only when isQuote; reply_markup only when
    * isReplyMarkUp; parse_mode when non-empty; the font size when not -1; forward_from when
    * non-empty. The quote name is written under account_name whichever key it was read from, and
    * quoteDisplayName is not written. Any exception, for example actions text that is not a JSON
    * array, is caught and the method returns "" rather than partial JSON.
    */
   private String getMsgContent() {
      String content = "";
      try {
         JSONObject jo = new JSONObject();
         jo.put("msg", msg);
         if (isQuote) {
            JSONObject quoteJo = new JSONObject();
            quoteJo.put("account_name", quoteName);
            quoteJo.put("content", quoteContent);
            // The greater-than-zero test drops both init's -1 and 0.
            if (quoteGlobalId > 0)
               quoteJo.put("global_id", quoteGlobalId);
            jo.put("quote", quoteJo);
         }
         if (isReplyMarkUp) {
            JSONObject replyJo = new JSONObject();
            replyJo.put("type", replyType);
            // actions is parsed back from its stored text so it is nested as an array, not as a
            // quoted string.
            replyJo.put("actions", new JSONArray(actions));
            jo.put("reply_markup", replyJo);
         }
         if (!parseMode.equals(""))
            jo.put("parse_mode", parseMode);
         if (customStyleFontSize != -1)
            jo.put("CUSTOM_STYLE_FONTSIZE", customStyleFontSize);
         if (!forwardFrom.isEmpty())
            jo.put("forward_from", forwardFrom);
         content = jo.toString();
      } catch (Exception e) {

      }
      return content;
   }

   /**
    * Writes each image reference only when non-empty, zip_password always, forward_from and msg
    * when non-empty, and width and height only when nonzero. Local paths are left out;
    * getOriImageContent adds them.
    */
   private String getImageContent() {
      String content = "";
      try {
         JSONObject jo = new JSONObject();
         if (!thumb_key.equals(""))
            jo.put("thumb_key", thumb_key);
         if (!preview_image_url.equals(""))
            jo.put("preview_image_url", preview_image_url);
         if (!image_key.equals(""))
            jo.put("image_key", image_key);
         if (!original_image_url.equals(""))
            jo.put("original_image_url", original_image_url);
         jo.put("zip_password", zip_password);
         if (!forwardFrom.isEmpty())
            jo.put("forward_from", forwardFrom);
         if (!msg.isEmpty())
            jo.put("msg", msg);
         if (imageWidth != 0)
            jo.put("image_width", imageWidth);
         if (imageHeight != 0)
            jo.put("image_height", imageHeight);
         content = jo.toString();
      } catch (Exception e) {

      }
      return content;
   }

   /**
    * voice_duration and zip_password are always written; the key and url only when non-empty.
    */
   private String getVoiceContent() {
      String content = "";
      try {
         JSONObject jo = new JSONObject();
         if (!voice_key.equals(""))
            jo.put("voice_key", voice_key);
         if (!voice_url.equals(""))
            jo.put("voice_url", voice_url);
         jo.put("voice_duration", voice_duration);
         jo.put("zip_password", zip_password);
         if (!forwardFrom.isEmpty())
            jo.put("forward_from", forwardFrom);
         content = jo.toString();
      } catch (Exception e) {

      }
      return content;
   }

   /**
    * Like getImageContent but for video: duration, size and zip_password are always written, and
    * local paths are left out.
    */
   private String getVideoContent() {
      String content = "";
      try {
         JSONObject jo = new JSONObject();
         if (!thumb_key.equals(""))
            jo.put("thumb_key", thumb_key);
         if (!preview_image_url.equals(""))
            jo.put("preview_image_url", preview_image_url);
         if (!video_key.equals(""))
            jo.put("video_key", video_key);
         if (!video_url.equals(""))
            jo.put("video_url", video_url);
         jo.put("video_duration", video_duration);
         jo.put("video_size", video_size);
         jo.put("zip_password", zip_password);
         if (!forwardFrom.isEmpty())
            jo.put("forward_from", forwardFrom);
         content = jo.toString();
      } catch (Exception e) {

      }
      return content;
   }

   /**
    * Writes gif_key alone, even when empty.
    */
   private String getGifContent() {
      String content = "";
      try {
         JSONObject jo = new JSONObject();
         jo.put("gif_key", gif_key);
         content = jo.toString();
      } catch (Exception e) {

      }
      return content;
   }

   /**
    * file_name, file_size and zip_password are always written; file_key and file_url only when
    * non-empty; no local paths.
    */
   private String getFileContent() {
      String content = "";
      try {
         JSONObject jo = new JSONObject();
         if (!file_key.equals(""))
            jo.put("file_key", file_key);
         if (!file_url.equals(""))
            jo.put("file_url", file_url);
         jo.put("file_name", file_name);
         jo.put("file_size", file_size);
         jo.put("zip_password", zip_password);
         if (!forwardFrom.isEmpty())
            jo.put("forward_from", forwardFrom);
         content = jo.toString();
      } catch (Exception e) {

      }
      return content;
   }

   /**
    * Same output as getFileContent plus file_path and ori_path when non-empty, so JSON fed back
    * through parseFile keeps the local paths.
    */
   private String getOriFileContent() {
      String content = "";
      try {
         JSONObject jo = new JSONObject();
         if (!file_key.equals(""))
            jo.put("file_key", file_key);
         if (!file_url.equals(""))
            jo.put("file_url", file_url);
         jo.put("file_name", file_name);
         jo.put("file_size", file_size);
         jo.put("zip_password", zip_password);
         if (!forwardFrom.isEmpty())
            jo.put("forward_from", forwardFrom);
         if (!file_path.equals(""))
            jo.put("file_path", file_path);
         if (!file_ori_path.equals(""))
            jo.put("ori_path", file_ori_path);
         content = jo.toString();
      } catch (Exception e) {

      }
      return content;
   }

   /**
    * Both keys are always written, mirroring the two keys parsePin reads.
    */
   private String getPinContent() {
      String content = "";
      try {
         JSONObject jo = new JSONObject();
         jo.put("msg", msg);
         jo.put("global_id", pin_global_id);
         content = jo.toString();
      } catch (Exception e) {

      }
      return content;
   }

   /**
    * Writes the three keys parseSticker requires, so the output parses back as valid.
    */
   private String getStickerContent() {
      String content = "";
      try {
         JSONObject jo = new JSONObject();
         jo.put("productId", productId);
         jo.put("stickerId", stickerId);
         jo.put("name", stickerName);
         content = jo.toString();
      } catch (Exception e) {
      }
      return content;
   }

   /**
    * Writes the one key parseContactInfo requires.
    */
   private String getContactInfoContent() {
      String content = "";
      try {
         JSONObject jo = new JSONObject();
         jo.put("user_name", contactInfoName);
         content = jo.toString();
      } catch (Exception e) {
      }
      return content;
   }

   /**
    * Writes the one key parseGroupCall requires.
    */
   private String getGroupCallContent() {
      String content = "";
      try {
         JSONObject jo = new JSONObject();
         jo.put("conference_call_attendance", conference_call_attendance);
         content = jo.toString();
      } catch (Exception e) {
      }
      return content;
   }

   /**
    * Same output as getImageContent plus thumb_path and image_path when non-empty, so JSON fed
    * back through parseImage keeps the local paths.
    */
   private String getOriImageContent() {
      String content = "";
      try {
         JSONObject jo = new JSONObject();
         if (!thumb_key.equals(""))
            jo.put("thumb_key", thumb_key);
         if (!preview_image_url.equals(""))
            jo.put("preview_image_url", preview_image_url);
         if (!image_key.equals(""))
            jo.put("image_key", image_key);
         if (!original_image_url.equals(""))
            jo.put("original_image_url", original_image_url);
         jo.put("zip_password", zip_password);
         if (!forwardFrom.isEmpty())
            jo.put("forward_from", forwardFrom);
         if (!msg.isEmpty())
            jo.put("msg", msg);
         if (imageWidth != 0)
            jo.put("image_width", imageWidth);
         if (imageHeight != 0)
            jo.put("image_height", imageHeight);
         if (!thumb_path.equals(""))
            jo.put("thumb_path", thumb_path);
         if (!image_path.equals(""))
            jo.put("image_path", image_path);
         content = jo.toString();
      } catch (Exception e) {

      }
      return content;
   }

   /**
    * Same output as getVideoContent plus thumb_path and video_path when non-empty.
    */
   private String getOriVideoContent() {
      String content = "";
      try {
         JSONObject jo = new JSONObject();
         if (!thumb_key.equals(""))
            jo.put("thumb_key", thumb_key);
         if (!preview_image_url.equals(""))
            jo.put("preview_image_url", preview_image_url);
         if (!video_key.equals(""))
            jo.put("video_key", video_key);
         if (!video_url.equals(""))
            jo.put("video_url", video_url);
         jo.put("video_duration", video_duration);
         jo.put("video_size", video_size);
         jo.put("zip_password", zip_password);
         if (!forwardFrom.isEmpty())
            jo.put("forward_from", forwardFrom);
         if (!thumb_path.equals(""))
            jo.put("thumb_path", thumb_path);
         if (!video_path.equals(""))
            jo.put("video_path", video_path);
         content = jo.toString();
      } catch (Exception e) {

      }
      return content;
   }

   /**
    * Writes the five keys parseNewPost requires, plus img and file blocks only when their have
    * flags are set.
    */
   private String getNewPostContent() {
      String content = "";
      try {
         JSONObject jo = new JSONObject();
         jo.put("note_id", note_id);
         jo.put("msg", note_msg);
         jo.put("creator_name", note_creator_name);
         jo.put("file_count", note_file_count);
         jo.put("like_count", note_like_count);
         if (note_have_image) {
            addNoteImageContent(jo);
         }
         if (note_have_file) {
            addNoteFileContent(jo);
         }
         content = jo.toString();
      } catch (Exception e) {
      }
      return content;
   }

   /**
    * Writes the three keys parseNewComment requires.
    */
   private String getNewCommentContent() {
      String content = "";
      try {
         JSONObject jo = new JSONObject();
         jo.put("note_id", note_id);
         jo.put("creator_name", note_creator_name);
         jo.put("comment_msg", note_comment_msg);
         content = jo.toString();
      } catch (Exception e) {
      }
      return content;
   }

   /**
    * Inverse of parseNoteImg: the same five keys go into a nested img object.
    */
   private void addNoteImageContent(JSONObject jo) {
      try {
         JSONObject note_img = new JSONObject();
         note_img.put("file_name", note_image_name);
         note_img.put("object_id", note_image_object_id);
         note_img.put("creator_id", note_image_creator_id);
         note_img.put("size", note_image_size);
         note_img.put("zip_password", note_image_zip_password);
         jo.put("img", note_img);
      } catch (Exception e) {
      }
   }

   /**
    * Inverse of parseNoteFile: the same five keys go into a nested file object.
    */
   private void addNoteFileContent(JSONObject jo) {
      try {
         JSONObject note_file = new JSONObject();
         note_file.put("file_name", note_file_name);
         note_file.put("object_id", note_file_object_id);
         note_file.put("creator_id", note_file_creator_id);
         note_file.put("size", note_file_size);
         note_file.put("zip_password", note_file_zip_password);
         jo.put("file", note_file);
      } catch (Exception e) {
      }
   }

   /**
    * Writes content to path, replacing any existing file, using the platform default charset of
    * OutputStreamWriter. Returns true only when write and close finished without an IOException;
    * otherwise false.
    */
   private boolean saveToFile(String content, String path) {
      boolean saved = false;
      try {
         FileOutputStream stream = new FileOutputStream(path);
         OutputStreamWriter writer = new OutputStreamWriter(stream);
         writer.write(content);
         writer.close();
         saved = true;
      } catch (IOException e) {
      }
      return saved;
   }

   /**
    * Returns "" for an invalid bean; otherwise the JSON for msgType without local path fields. A
    * code with no case, such as 101 or init's -1, also gives "".
    */
   public String getContent() {
      if (!isValid) return "";
      String content = "";
      switch (msgType) {
         case 0:
            content = getMsgContent();
            break;
         case 2:
            content = getImageContent();
            break;
         case 3:
            content = getVoiceContent();
            break;
         case 6:
            content = getVideoContent();
            break;
         case 7:
            content = getGifContent();
            break;
         case 8:
            content = getFileContent();
            break;
         case 30:
            content = getPinContent();
            break;
         case 33:
            content = getStickerContent();
            break;
         case 34:
            content = getContactInfoContent();
            break;
         case 130:
            content = getGroupCallContent();
            break;
         case 700:
            content = getNewPostContent();
            break;
         case 701:
            content = getSharePostContent();
            break;
         case 702:
            content = getNewCommentContent();
            break;
      }
      return content;
   }

   /**
    * Differs from getContent only for codes 2, 6 and 8, whose Ori builders add the local path
    * fields; the other codes use the same builders.
    */
   public String getOriContent() {
      if (!isValid) return "";
      String content = "";
      switch (msgType) {
         case 0:
            content = getMsgContent();
            break;
         case 2:
            content = getOriImageContent();
            break;
         case 3:
            content = getVoiceContent();
            break;
         case 6:
            content = getOriVideoContent();
            break;
         case 7:
            content = getGifContent();
            break;
         case 8:
            content = getOriFileContent();
            break;
         case 30:
            content = getPinContent();
            break;
         case 33:
            content = getStickerContent();
            break;
         case 34:
            content = getContactInfoContent();
            break;
         case 130:
            content = getGroupCallContent();
            break;
         case 700:
            content = getNewPostContent();
            break;
         case 701:
            content = getSharePostContent();
            break;
         case 702:
            content = getNewCommentContent();
            break;
      }
      return content;
   }

   /**
    * Dispatches on msgType exactly as getContent does and uses the same builders, so each type
    * gives the same JSON as getContent.
    */
   public String getTransferedContent(Context context, long chatId, String sender) {
      if (!isValid) return "";
      String content = "";
      switch (msgType) {
         case 0:
            content = getMsgContent();
            break;
         case 2:
            content = getImageContent();
            break;
         case 3:
            content = getVoiceContent();
            break;
         case 6:
            content = getVideoContent();
            break;
         case 7:
            content = getGifContent();
            break;
         case 8:
            content = getFileContent();
            break;
         case 30:
            content = getPinContent();
            break;
         case 33:
            content = getStickerContent();
            break;
         case 34:
            content = getContactInfoContent();
            break;
         case 130:
            content = getGroupCallContent();
            break;
         case 700:
            content = getNewPostContent();
            break;
         case 701:
            content = getSharePostContent();
            break;
         case 702:
            content = getNewCommentContent();
            break;
      }
      return content;
   }

   /**
    * Writes the same keys as getNewPostContent, matching what parseSharePost reads.
    */
   private String getSharePostContent() {
      String content = "";
      try {
         JSONObject jo = new JSONObject();
         jo.put("note_id", note_id);
         jo.put("msg", note_msg);
         jo.put("creator_name", note_creator_name);
         jo.put("file_count", note_file_count);
         jo.put("like_count", note_like_count);
         if (note_have_image) {
            addNoteImageContent(jo);
         }
         if (note_have_file) {
            addNoteFileContent(jo);
         }
         content = jo.toString();
      } catch (Exception e) {
      }
      return content;
   }

   @Override
   public String toString() {
      return "MsgContentBean{isValid=" + isValid +
            ", msgType=" + msgType +
            ", isQuote=" + isQuote +
            ", isReplyMarkUp=" + isReplyMarkUp +
            ", replyType='" + replyType + '\'' +
            ", parseMode='" + parseMode + '\'' +
            ", customStyleFontSize=" + customStyleFontSize +
            ", msg='" + msg + '\'' +
            ", quoteName='" + quoteName + '\'' +
            ", quoteContent='" + quoteContent + '\'' +
            ", quoteDisplayName='" + quoteDisplayName + '\'' +
            ", quoteGlobalId=" + quoteGlobalId +
            ", preview_image_url='" + preview_image_url + '\'' +
            ", thumb_key='" + thumb_key + '\'' +
            ", original_image_url='" + original_image_url + '\'' +
            ", image_key='" + image_key + '\'' +
            ", zip_password='" + zip_password + '\'' +
            ", voice_url='" + voice_url + '\'' +
            ", voice_key='" + voice_key + '\'' +
            ", voice_duration=" + voice_duration +
            ", video_url='" + video_url + '\'' +
            ", video_key='" + video_key + '\'' +
            ", video_duration=" + video_duration +
            ", video_size=" + video_size +
            ", gif_key='" + gif_key + '\'' +
            ", file_name='" + file_name + '\'' +
            ", file_url='" + file_url + '\'' +
            ", file_key='" + file_key + '\'' +
            ", file_size=" + file_size +
            ", pin_global_id=" + pin_global_id +
            ", actions='" + actions + '\'' +
            ", productId=" + productId +
            ", stickerId='" + stickerId + '\'' +
            ", stickerName='" + stickerName + '\'' +
            ", hasOpenWeb=" + hasOpenWeb +
            ", contactInfoName='" + contactInfoName + '\'' +
            ", forwardFrom='" + forwardFrom + '\'' +
            ", conference_call_attendance=" + conference_call_attendance +
            ", imageWidth=" + imageWidth +
            ", imageHeight=" + imageHeight +
            ", thumb_path='" + thumb_path + '\'' +
            ", image_path='" + image_path + '\'' +
            ", video_path='" + video_path + '\'' +
            ", file_path='" + file_path + '\'' +
            ", file_ori_path='" + file_ori_path + '\'' +
            ", note_id=" + note_id +
            ", note_msg='" + note_msg + '\'' +
            ", note_creator_name='" + note_creator_name + '\'' +
            ", note_file_count=" + note_file_count +
            ", note_like_count=" + note_like_count +
            ", note_have_image=" + note_have_image +
            ", note_image_name='" + note_image_name + '\'' +
            ", note_image_object_id='" + note_image_object_id + '\'' +
            ", note_image_creator_id=" + note_image_creator_id +
            ", note_image_size=" + note_image_size +
            ", note_image_zip_password='" + note_image_zip_password + '\'' +
            ", note_have_file=" + note_have_file +
            ", note_file_name='" + note_file_name + '\'' +
            ", note_file_object_id='" + note_file_object_id + '\'' +
            ", note_file_creator_id=" + note_file_creator_id +
            ", note_file_size=" + note_file_size +
            ", note_file_zip_password='" + note_file_zip_password + '\'' +
            ", note_comment_msg='" + note_comment_msg + '\'' +
            '}';
   }

   /**
    * Returns the same field as isValid().
    */
   public boolean IsValid() {
      return isValid;
   }

   public String getMsg() {
      return msg;
   }

   public boolean isQuoteMsg() {
      return isQuote;
   }

   public boolean isReplyMarkUp() {
      return isReplyMarkUp;
   }

   public String getQuoteName() {
      return quoteName;
   }

   /**
    * Falls back to quoteName when no display name was read or set; for example an empty
    * quoteDisplayName and quoteName "x" give "x".
    */
   public String getQuoteDisplayName() {
      if (!quoteDisplayName.equals(""))
         return quoteDisplayName;
      else
         return quoteName;
   }

   public String getQuoteContent() {
      return quoteContent;
   }

   public long getQuoteGlobalId() {
      return quoteGlobalId;
   }

   public String getParseMode() {
      return parseMode;
   }

   public String getImage_key() {
      return image_key;
   }

   public String getThumb_key() {
      return thumb_key;
   }

   public String getPreview_image_url() {
      return preview_image_url;
   }

   public String getOriginal_image_url() {
      return original_image_url;
   }

   public long getVideo_duration() {
      return video_duration;
   }

   public long getVideo_size() {
      return video_size;
   }

   public String getVideo_key() {
      return video_key;
   }

   public String getGif_key() {
      return gif_key;
   }

   public long getFile_size() {
      return file_size;
   }

   public String getFile_name() {
      return file_name;
   }

   public String getFile_url() {
      return file_url;
   }

   public String getFile_key() {
      return file_key;
   }

   /**
    * Stores the value as given, skipping the HTML and CUSTOM_STYLE filter of checkParseMode;
    * getMsgContent writes any non-empty value.
    */
   public void setParseMode(String parseMode) {
      this.parseMode = parseMode;
   }

   public String getVoice_key() {
      return voice_key;
   }

   public long getVoice_duration() {
      return voice_duration;
   }

   public boolean isValid() {
      return isValid;
   }

   public String getVoice_url() {
      return voice_url;
   }

   public String getZip_password() {
      return zip_password;
   }

   public String getVideo_url() {
      return video_url;
   }

   public long getPin_global_id() {
      return pin_global_id;
   }

   /**
    * Parses the stored text afresh on each call, so changes to the returned array do not reach the
    * bean. Returns null when actions is "", the default, or any text that is not a JSON array.
    */
   public JSONArray getActions() {
      JSONArray jsonArray = null;
      try {
         jsonArray = new JSONArray(actions);
      } catch (Exception e) {
      }
      return jsonArray;
   }

   /**
    * The text must be a JSON array for getMsgContent to succeed while isReplyMarkUp is true; this
    * setter does not change isReplyMarkUp.
    */
   public void setActions(String actions) {
      this.actions = actions;
   }

   /**
    * isHasOpenWeb and getHasOpenWeb return the same field.
    */
   public boolean isHasOpenWeb() {
      return this.hasOpenWeb;
   }

   public int getProductId() {
      return productId;
   }

   public String getStickerName() {
      return stickerName;
   }

   public String getContactInfoName() {
      return contactInfoName;
   }


   public boolean getHasOpenWeb() {
      return hasOpenWeb;
   }

   public boolean isQuote() {
      return isQuote;
   }

   /**
    * Same value as isReplyMarkUp().
    */
   public boolean getReplyMarkUp() {
      return isReplyMarkUp;
   }

   public String getReplyType() {
      return replyType;
   }

   /**
    * Overrides whatever checkActionValid raised; nothing else in the bean reads this flag.
    */
   public void setHasOpenWeb(boolean hasOpenWeb) {
      this.hasOpenWeb = hasOpenWeb;
   }

   public void setFile_key(String file_key) {
      this.file_key = file_key;
   }

   public void setFile_url(String file_url) {
      this.file_url = file_url;
   }

   public void setFile_name(String file_name) {
      this.file_name = file_name;
   }

   public void setOriginal_image_url(String original_image_url) {
      this.original_image_url = original_image_url;
   }

   /**
    * Same value as getCustomStyleFontSize; -1 means no custom size.
    */
   public int getCustomFontSize() {
      return customStyleFontSize;
   }

   public int getCustomStyleFontSize() {
      return customStyleFontSize;
   }

   /**
    * -1 makes getMsgContent omit the key; any other value, including 0 or a negative one, is
    * written.
    */
   public void setCustomStyleFontSize(int customStyleFontSize) {
      this.customStyleFontSize = customStyleFontSize;
   }

   public String getStickerId() {
      return stickerId;
   }

   public String getForwardFrom() {
      return forwardFrom;
   }

   /**
    * A non-empty value is written by the builders for codes 0, 2, 3, 6 and 8, and by their Ori
    * variants.
    */
   public void setForwardFrom(String forwardFrom) {
      this.forwardFrom = forwardFrom;
   }

   /**
    * Same field as getConference_call_attendance.
    */
   public int getConferenceCall() {
      return conference_call_attendance;
   }

   /**
    * 0 when no image_width was read, since init leaves this field alone.
    */
   public int getImageWidth() {
      return imageWidth;
   }

   public int getImageHeight() {
      return imageHeight;
   }

   public String getThumb_path() {
      return thumb_path;
   }

   public String getVideo_path() {
      return video_path;
   }

   public String getImage_path() {
      return image_path;
   }

   public long getNoteFileSize() {
      return note_file_size;
   }

   public void setImage_key(String image_key) {
      this.image_key = image_key;
   }

   /**
    * -1 when no note was parsed.
    */
   public long getNoteId() {
      return note_id;
   }

   public String getNoteMsg() {
      return note_msg;
   }

   public String getNoteCreatorName() {
      return note_creator_name;
   }

   public int getNoteFileCount() {
      return note_file_count;
   }

   public int getNoteLikeCount() {
      return note_like_count;
   }

   public boolean isNoteHaveImage() {
      return note_have_image;
   }

   public String getNoteImageName() {
      return note_image_name;
   }

   public String getNoteImageObjectId() {
      return note_image_object_id;
   }

   public long getNoteImageCreatorId() {
      return note_image_creator_id;
   }

   public long getNoteImageSize() {
      return note_image_size;
   }

   public String getNoteImageZipPassword() {
      return note_image_zip_password;
   }

   public boolean isNoteHaveFile() {
      return note_have_file;
   }

   public String getNoteFileName() {
      return note_file_name;
   }

   public String getNoteFileObjectId() {
      return note_file_object_id;
   }

   public long getNoteFileCreatorId() {
      return note_file_creator_id;
   }

   public String getNoteFileZipPassword() {
      return note_file_zip_password;
   }

   public String getFile_path() {
      return file_path;
   }

   public String getFile_ori_path() {
      return file_ori_path;
   }

   public int getConference_call_attendance() {
      return conference_call_attendance;
   }

   public String getNoteCommentMsg() {
      return note_comment_msg;
   }

   /**
    * -1 only when the bean came from init without a constructor code, which the public
    * constructors always overwrite.
    */
   public int getMsgType() {
      return msgType;
   }

   /**
    * Changes which builder the content getters use; nothing is re-parsed, so the fields must
    * already suit the new code.
    */
   public void setMsgType(int msgType) {
      this.msgType = msgType;
   }

   /**
    * When true, getMsgContent writes quoteName and quoteContent as a quote block, whatever they
    * hold.
    */
   public void setQuote(boolean quote) {
      isQuote = quote;
   }

   /**
    * When true, getMsgContent parses actions, so actions must then hold JSON array text.
    */
   public void setReplyMarkUp(boolean replyMarkUp) {
      isReplyMarkUp = replyMarkUp;
   }

   public void setReplyType(String replyType) {
      this.replyType = replyType;
   }

   public void setMsg(String msg) {
      this.msg = msg;
   }

   public void setQuoteName(String quoteName) {
      this.quoteName = quoteName;
   }

   public void setQuoteContent(String quoteContent) {
      this.quoteContent = quoteContent;
   }

   public void setQuoteDisplayName(String quoteDisplayName) {
      this.quoteDisplayName = quoteDisplayName;
   }

   /**
    * Only a value greater than zero is written by getMsgContent.
    */
   public void setQuoteGlobalId(long quoteGlobalId) {
      this.quoteGlobalId = quoteGlobalId;
   }

   public void setPreview_image_url(String preview_image_url) {
      this.preview_image_url = preview_image_url;
   }

   public void setThumb_key(String thumb_key) {
      this.thumb_key = thumb_key;
   }

   /**
    * Written by the image, voice, video and file builders even when empty.
    */
   public void setZip_password(String zip_password) {
      this.zip_password = zip_password;
   }

   public void setVoice_url(String voice_url) {
      this.voice_url = voice_url;
   }

   public void setVoice_key(String voice_key) {
      this.voice_key = voice_key;
   }

   public void setVoice_duration(long voice_duration) {
      this.voice_duration = voice_duration;
   }

   public void setVideo_url(String video_url) {
      this.video_url = video_url;
   }

   public void setVideo_key(String video_key) {
      this.video_key = video_key;
   }

   public void setVideo_duration(long video_duration) {
      this.video_duration = video_duration;
   }

   public void setVideo_size(long video_size) {
      this.video_size = video_size;
   }

   public void setGif_key(String gif_key) {
      this.gif_key = gif_key;
   }

   public void setFile_size(long file_size) {
      this.file_size = file_size;
   }

   public void setPin_global_id(long pin_global_id) {
      this.pin_global_id = pin_global_id;
   }

   public void setProductId(int productId) {
      this.productId = productId;
   }

   public void setStickerId(String stickerId) {
      this.stickerId = stickerId;
   }

   public void setStickerName(String stickerName) {
      this.stickerName = stickerName;
   }

   public void setContactInfoName(String contactInfoName) {
      this.contactInfoName = contactInfoName;
   }

   public void setConference_call_attendance(int conference_call_attendance) {
      this.conference_call_attendance = conference_call_attendance;
   }

   public void setImageWidth(int imageWidth) {
      this.imageWidth = imageWidth;
   }

   public void setImageHeight(int imageHeight) {
      this.imageHeight = imageHeight;
   }

   public void setThumb_path(String thumb_path) {
      this.thumb_path = thumb_path;
   }

   public void setImage_path(String image_path) {
      this.image_path = image_path;
   }

   public void setVideo_path(String video_path) {
      this.video_path = video_path;
   }

   public void setFile_path(String file_path) {
      this.file_path = file_path;
   }

   public void setFile_ori_path(String file_ori_path) {
      this.file_ori_path = file_ori_path;
   }

   public void setNoteId(long note_id) {
      this.note_id = note_id;
   }

   public void setNoteMsg(String note_msg) {
      this.note_msg = note_msg;
   }

   public void setNoteCreatorName(String note_creator_name) {
      this.note_creator_name = note_creator_name;
   }

   public void setNoteFileCount(int note_file_count) {
      this.note_file_count = note_file_count;
   }

   public void setNoteLikeCount(int note_like_count) {
      this.note_like_count = note_like_count;
   }

   /**
    * Controls whether the note builders write an img block; the note image fields are written as
    * they are.
    */
   public void setNoteHaveImage(boolean note_have_image) {
      this.note_have_image = note_have_image;
   }

   public void setNoteImageName(String note_image_name) {
      this.note_image_name = note_image_name;
   }

   public void setNoteImageObjectId(String note_image_object_id) {
      this.note_image_object_id = note_image_object_id;
   }

   public void setNoteImageCreatorId(long note_image_creator_id) {
      this.note_image_creator_id = note_image_creator_id;
   }

   public void setNoteImageSize(long note_image_size) {
      this.note_image_size = note_image_size;
   }

   public void setNoteImageZipPassword(String note_image_zip_password) {
      this.note_image_zip_password = note_image_zip_password;
   }

   /**
    * Controls whether the note builders write a file block from the note file fields.
    */
   public void setNoteHaveFile(boolean note_have_file) {
      this.note_have_file = note_have_file;
   }

   public void setNoteFileName(String note_file_name) {
      this.note_file_name = note_file_name;
   }

   public void setNoteFileObjectId(String note_file_object_id) {
      this.note_file_object_id = note_file_object_id;
   }

   public void setNoteFileCreatorId(long note_file_creator_id) {
      this.note_file_creator_id = note_file_creator_id;
   }

   public void setNoteFileSize(long note_file_size) {
      this.note_file_size = note_file_size;
   }

   public void setNoteFileZipPassword(String note_file_zip_password) {
      this.note_file_zip_password = note_file_zip_password;
   }

   public void setNoteCommentMsg(String note_comment_msg) {
      this.note_comment_msg = note_comment_msg;
   }

   /**
    * Setting true lets the content getters build JSON from whatever the fields hold, including
    * defaults that were never parsed.
    */
   public void setValid(boolean valid) {
      isValid = valid;
   }
}
