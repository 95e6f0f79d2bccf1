/*
 * A plain data holder that PreferenceHelper stores and reloads as the unread forum topics.
 */
package br.com.renrozo.phonecorp.old.rest.models;

import java.util.List;

/**
 * The forum's unread topics: how many there are and their ids.
 */
public class ForumDataResponse {

    public int unread;
    public List<Long> topics;
}
