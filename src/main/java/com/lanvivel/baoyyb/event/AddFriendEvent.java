package com.lanvivel.baoyyb.event;

/**
 * A pushed message: its title names the news, its message carries the user (and answer).
 */
public class AddFriendEvent {
    private String title;
    private String message;

    public AddFriendEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
