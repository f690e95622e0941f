/*
 * Abstract contract for chat messages: text, sender id and name, message id and server time.
 */
package com.belriro.sport.data;

public abstract class BaseMessageBean {
    public BaseMessageBean() {
    }

    public abstract String getMsg();

    public abstract String getOwner();

    public abstract String getOwnerName();

    public abstract long getId();

    public abstract long getServerTime();
}
