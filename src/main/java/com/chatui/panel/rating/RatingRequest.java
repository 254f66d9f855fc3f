package com.chatui.panel.rating;

/**
 * JSON body of the chat rating (survey) request, RatingApiService.ratingTheChat. Nothing builds
 * one yet: the interface has no caller.
 */
public class RatingRequest {
}
