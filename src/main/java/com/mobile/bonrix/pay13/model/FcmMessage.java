/*
 * Holds one message record: an int id, its date and time as text, the body, a title and the
 * sender. Values are stored as given; id starts at 0 and the strings start as null.
 */
package com.mobile.bonrix.pay13.model;

public class FcmMessage {
    private int id;
    private String dateTime;
    private String message;
    private String title;
    private String sender;

    public void setId(int id) {
        this.id = id;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
