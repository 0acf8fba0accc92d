package com.valnofen.wodegame.common;

/**
 * String keys for passing an id, plus type values that mark it as a game or a post.
 */
public class IntentKeys {
    public static final String KEY_GAME_ID = "gameId";

    public static final String KEY_POST_ID = "postId";

    public static final String TYPE_POST = "post";

    public static final String TYPE_GAME = "game";

    public static final String KEY_TYPE = "type";

}
