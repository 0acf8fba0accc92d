package com.valnofen.wodegame.manager.event.object;

/**
 * 添加帖子评论
 */
public class AddPostCommentEvent extends BaseEvent {
}
