/*
 * Part of the stand-in for the app's API server (see ApiServerStandIn): every path of
 * net/ApiService, computed from the tables of Store. Field names follow the app's entity classes.
 */
package com.valnofen.wodegame.server;

import static com.valnofen.wodegame.server.Store.integer;
import static com.valnofen.wodegame.server.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.valnofen.wodegame.server.ApiServerStandIn.ApiError;
import com.valnofen.wodegame.server.ApiServerStandIn.Req;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Routes {
    private static final int PAGE_SIZE = 10;
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]+src=\"([^\"]+)\"");
    private static final Pattern VIDEO_SRC = Pattern.compile("<video[^>]+src=\"([^\"]+)\"");
    /** Vote targets and the tables their rows live in. */
    private static final Map<String, String> TARGET_TABLE = Map.of("post", "posts", "post_comment", "post_comments",
            "post_reply", "post_replies", "game_comment", "game_comments", "game_reply", "game_replies");
    /** Like-message type for each vote target (NotificationLikeItemEntity). */
    private static final Map<String, String> LIKE_TYPE = Map.of("game_comment", "1", "game_reply", "2", "post", "3",
            "post_comment", "4", "post_reply", "5");

    /** Post comments or game ratings: their tables, what they hang on, and their message types. */
    private static final class Kind {
        final String comments, replies, parentField, parentTable, commentTarget, replyTarget;
        final String replyType, replyToReplyType, delCommentType, delReplyType;

        Kind(String prefix, String parentTable, String... types) {
            this.comments = prefix + "_comments";
            this.replies = prefix + "_replies";
            this.parentField = prefix + "_id";
            this.parentTable = parentTable;
            this.commentTarget = prefix + "_comment";
            this.replyTarget = prefix + "_reply";
            replyType = types[0];
            replyToReplyType = types[1];
            delCommentType = types[2];
            delReplyType = types[3];
        }
    }

    private static final Kind POST = new Kind("post", "posts", "4", "5", "2", "3");
    private static final Kind GAME = new Kind("game", "games", "1", "2", "4", "5");

    private final ApiServerStandIn server;
    private final Store db;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Req, JsonElement>> routes = new HashMap<>();

    private final Comparator<JsonObject> newest = Comparator.comparing((JsonObject r) -> text(r, "publish_time") + text(r, "ctime"))
            .thenComparing(r -> integer(r, "id")).reversed();
    private final Comparator<JsonObject> topFirst = Comparator.comparing((JsonObject r) -> text(r, "is_top")).reversed().thenComparing(newest);
    private final Comparator<JsonObject> hotPosts = Comparator.comparing(this::hotness).reversed();
    private final Comparator<JsonObject> byDownloads = Comparator.comparing((JsonObject g) -> integer(g, "downloads")).reversed();
    private final Comparator<JsonObject> byScore = Comparator.comparing((JsonObject g) -> score(g)).reversed();

    Routes(ApiServerStandIn server) {
        this.server = server;
        this.db = server.store;
        homeAndPosts();
        commentsAndReplies();
        groupsAndGames();
        usersAndSearch();
        account();
        messagesAndScore();
    }

    JsonElement answer(String path, Req r) {
        Function<Req, JsonElement> route = routes.get(path);
        if (route == null) {
            throw new ApiError(0, "接口不存在：" + path);
        }
        return route.apply(r);
    }

    private void on(String path, Function<Req, JsonElement> route) {
        routes.put(path, route);
    }

    // ------------------------------------------------------------------ home and posts

    private void homeAndPosts() {
        on("post/getpostlist", r -> posts(r, p -> !"video".equals(r.param("type")) || "1".equals(text(p, "is_video")),
                "hot".equals(r.param("type")) ? hotPosts : newest));
        on("post/posthotlist", r -> posts(r, p -> true, hotPosts));
        on("post/postfocuslist", r -> {
            String who = r.user != null ? r.myId() : r.param("uid");
            List<String> followed = db.where("follows", "uid", who).stream().map(f -> text(f, "to_uid")).collect(Collectors.toList());
            return posts(r, p -> followed.contains(text(p, "uid")), newest);
        });
        on("index/recommendgame", r -> page(r, sorted(db.rows("games"), byScore), g -> gameItem(g, r)));
        on("index/carousel", r -> page(r, db.rows("banners"), b -> withUrls(b, "img", "image")));
        on("index/recommendsubject", r -> page(r, db.rows("topics"), this::topic));
        on("index/gamehotcomment", r -> page(r, sorted(db.rows("game_comments"),
                Comparator.comparing((JsonObject c) -> votes("game_comment", text(c, "id"), "1")).reversed()), c -> {
            JsonObject o = comment(GAME, c, r);
            JsonObject g = db.byId("games", text(c, "game_id"));
            o.addProperty("game_name", text(g, "name"));
            o.addProperty("game_logo", server.url(text(g, "logo")));
            return o;
        }));
        on("post/postinfo", r -> {
            JsonObject p = visiblePost(r, r.need("postId"));
            p.addProperty("view_nums", integer(p, "view_nums") + 1);
            JsonObject info = postItem(p, r);
            info.addProperty("content", html(text(p, "content")));
            info.addProperty("view_nums", text(p, "view_nums"));
            info.addProperty("up_nums", votes("post", text(p, "id"), "1"));
            info.addProperty("down_nums", votes("post", text(p, "id"), "2"));
            info.addProperty("collect_nums", db.count("collects", "post_id", text(p, "id")));
            info.addProperty("reply_nums", db.count("post_comments", "post_id", text(p, "id")));
            info.addProperty("like_result", likeResult("post", text(p, "id"), r));
            info.addProperty("is_banzhu", isModerator(text(p, "uid"), p));
            info.addProperty("game_name", text(db.byId("games", text(p, "game_id")), "name"));
            info.addProperty("game_logo", server.url(text(db.byId("games", text(p, "game_id")), "logo")));
            info.addProperty("group_name", text(db.byId("groups", text(p, "group_id")), "name"));
            info.addProperty("group_logo", server.url(text(db.byId("groups", text(p, "group_id")), "logo")));
            // The share link points at this server's own origin, but handle answers every path
            // outside /newapp/ and /files/ with 404, so the link does not open a page here.
            info.addProperty("share_url", server.origin() + "/share/post/" + text(p, "id"));
            JsonObject o = new JsonObject();
            o.add("info", info);
            o.addProperty("loginIsBanZhu", r.user != null && canManage(r.user, p));
            o.addProperty("is_collected", db.count("collects", "uid", r.myId(), "post_id", text(p, "id")) > 0);
            return o;
        });
        on("post/addpost", this::addPost);
        on("topic/addpost", this::addPost);
        on("post/updatepost", r -> {
            JsonObject p = db.need("posts", r.need("postId"), "帖子");
            if (!text(p, "uid").equals(text(r.me(), "id"))) {
                throw fail("只能修改自己的帖子");
            }
            p.addProperty("title", r.need("title"));
            p.addProperty("content", r.need("content"));
            return null;
        });
        on("post/delpost", r -> {
            JsonObject p = db.need("posts", r.need("postId"), "帖子");
            JsonObject me = r.me();
            if (!text(p, "uid").equals(text(me, "id")) && !canManage(me, p)) {
                throw fail("没有权限删除该帖子");
            }
            deletePost(p);
            system(text(p, "uid"), me, "1", about("post", p), r.param("msg"));
            return null;
        });
        on("post/postoperate", r -> {
            JsonObject p = db.need("posts", r.need("postId"), "帖子");
            JsonObject me = r.me();
            String op = r.need("op");
            boolean manager = "2".equals(text(me, "user_type"));
            if (!(op.equals("private") ? manager : canManage(me, p))) {
                throw fail("没有权限");
            }
            if (op.equals("5")) {
                deletePost(p);
                system(text(p, "uid"), me, "1", about("post", p), "");
                return null;
            }
            String field = op.equals("top") || op.equals("1") || op.equals("2") ? "is_top"
                    : op.equals("nice") || op.equals("3") || op.equals("4") ? "is_jinghua" : op.equals("private") ? "is_private" : null;
            if (field == null) {
                throw fail("参数错误");
            }
            boolean set = op.matches("[1-4]") ? op.equals("2") || op.equals("4") : !"1".equals(text(p, field));
            p.addProperty(field, set ? "1" : "0");
            if (set && !field.equals("is_private")) {
                system(text(p, "uid"), me, field.equals("is_top") ? "6" : "7", about("post", p), "");
            }
            return null;
        });
        on("post/postcollect", r -> {
            String me = text(r.me(), "id");
            String postId = text(visiblePost(r, r.need("postId")), "id");
            if (db.delete("collects", "uid", me, "post_id", postId) == 0) {
                db.insert("collects", "uid", me, "post_id", postId);
            }
            return null;
        });
        on("post/postvote", r -> vote(r, new String[]{"post", "post_comment", "post_reply"}));
        on("game/gamecmtvote", r -> vote(r, new String[]{"game_comment", "game_reply"}));
        on("game/jubao", r -> {
            db.insert("reports", "uid", text(r.me(), "id"), "obj", r.need("obj"), "toUid", r.param("toUid"),
                    "reason", r.param("reason"), "otherReason", r.param("otherReason"), "targetId", r.need("targetId"));
            return null;
        });
    }

    private JsonElement addPost(Req r) {
        JsonObject me = r.me();
        String title = r.need("title");
        String content = r.need("content");
        String gameId = r.param("gameId");
        String groupId = r.param("groupId");
        if (db.byId("games", gameId) == null && db.byId("groups", groupId) == null) {
            throw fail("请选择发帖的游戏或小组");
        }
        Matcher video = VIDEO_SRC.matcher(content);
        boolean isVideo = video.find();
        JsonObject p = db.insert("posts", "uid", text(me, "id"), "title", title, "content", content, "type", "1",
                "game_id", gameId.isEmpty() ? "0" : gameId, "group_id", groupId.isEmpty() ? "0" : groupId,
                "is_top", "0", "is_jinghua", "0", "is_private", "0", "is_video", isVideo ? "1" : "0",
                "video_path", isVideo ? video.group(1) : "", "video_poster", "", "view_nums", "0");
        p.addProperty("publish_time", text(p, "ctime"));
        award(text(me, "id"), "post");
        JsonObject o = new JsonObject();
        o.addProperty("postId", text(p, "id"));
        o.addProperty("id", text(p, "id"));
        return o;
    }

    private void deletePost(JsonObject p) {
        for (JsonObject c : db.where("post_comments", "post_id", text(p, "id"))) {
            db.delete("post_replies", "comment_id", text(c, "id"));
        }
        db.delete("post_comments", "post_id", text(p, "id"));
        db.delete("collects", "post_id", text(p, "id"));
        db.rows("posts").remove(p);
    }

    /** A page of visible posts passing the filter, in order, as PostItemEntity/HomePostItemEntity. */
    private JsonArray posts(Req r, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> rows = db.rows("posts").stream().filter(p -> visible(p, r)).filter(filter).sorted(order).collect(Collectors.toList());
        return page(r, rows, p -> postItem(p, r));
    }

    private JsonArray postsTab(Req r, String field, String id) {
        String tab = r.param("sort");
        return posts(r, p -> text(p, field).equals(id) && (!tab.equals("nice") || "1".equals(text(p, "is_jinghua")))
                && (!tab.equals("video") || "1".equals(text(p, "is_video"))), tab.equals("hot") ? hotPosts : topFirst);
    }

    private boolean visible(JsonObject p, Req r) {
        return !"1".equals(text(p, "is_private")) || text(p, "uid").equals(r.myId()) || "2".equals(text(r.user, "user_type"));
    }

    private JsonObject visiblePost(Req r, String id) {
        JsonObject p = db.need("posts", id, "帖子");
        if (!visible(p, r)) {
            throw fail("该帖子已设为私密");
        }
        return p;
    }

    private JsonObject postItem(JsonObject p, Req r) {
        JsonObject o = copy(p, "id", "uid", "title", "type", "is_top", "is_jinghua", "is_private", "is_video", "publish_time");
        JsonObject author = db.byId("users", text(p, "uid"));
        JsonObject game = db.byId("games", text(p, "game_id"));
        JsonObject group = db.byId("groups", text(p, "group_id"));
        JsonObject from = group != null ? group : game;
        o.addProperty("game_id", integer(p, "game_id"));
        o.addProperty("posts_group_id", integer(p, "group_id"));
        o.addProperty("nickname", text(author, "nickname"));
        o.addProperty("avatar", server.url(text(author, "avatar")));
        o.addProperty("from_name", text(from, "name"));
        o.addProperty("from_logo", server.url(text(from, "logo")));
        o.addProperty("human_publish_time", Store.human(text(p, "publish_time")));
        o.addProperty("u_nums", String.valueOf(votes("post", text(p, "id"), "1")));
        o.addProperty("v_nums", String.valueOf(integer(p, "view_nums")));
        o.addProperty("r_nums", String.valueOf(db.count("post_comments", "post_id", text(p, "id"))));
        o.addProperty("description", plain(text(p, "content"), 80));
        o.addProperty("video_path", server.url(text(p, "video_path")));
        o.addProperty("video_poster", server.url(text(p, "video_poster")));
        List<String> thumbs = new ArrayList<>();
        Matcher m = IMG_SRC.matcher(text(p, "content"));
        while (m.find() && thumbs.size() < 3) {
            thumbs.add(server.url(m.group(1)));
        }
        o.add("thumb_arr", Store.array(thumbs));
        o.addProperty("thumbs", String.join(",", thumbs));
        return o;
    }

    // ------------------------------------------------------------------ comments and replies

    private void commentsAndReplies() {
        for (Kind k : new Kind[]{POST, GAME}) {
            on(k == POST ? "post/postcmtinfo" : "game/commentinfo", r -> comment(k, db.need(k.comments, r.need("commentId"), "评论"), r));
            on(k == POST ? "post/cmtreplist" : "game/gamecmtreplist", r -> {
                db.need(k.comments, r.need("commentId"), "评论");
                return page(r, sorted(db.where(k.replies, "comment_id", r.param("commentId")), Comparator.comparing(x -> integer(x, "id"))), x -> reply(k, x, r));
            });
            on(k == POST ? "post/addpostcmtrep" : "game/addcmtrep", r -> addReply(r, k));
            on(k == POST ? "post/delpostcmt" : "game/delcmt", r -> {
                JsonObject c = db.need(k.comments, r.need("commentId"), "评论");
                JsonObject me = allowed(r, k, c, text(c, "uid"));
                db.delete(k.replies, "comment_id", text(c, "id"));
                db.rows(k.comments).remove(c);
                system(text(c, "uid"), me, k.delCommentType, about(k.commentTarget, c), r.param("msg"));
                return null;
            });
            on(k == POST ? "post/delpostcmtrep" : "game/delcmtrep", r -> {
                JsonObject x = db.need(k.replies, r.need("replyId"), "回复");
                JsonObject me = allowed(r, k, db.byId(k.comments, text(x, "comment_id")), text(x, "uid"));
                db.rows(k.replies).remove(x);
                system(text(x, "uid"), me, k.delReplyType, about(k.replyTarget, x), r.param("msg"));
                return null;
            });
        }
        on("post/postcmtlist", r -> {
            visiblePost(r, r.need("postId"));
            Comparator<JsonObject> order = Comparator.comparing(c -> integer(c, "id"));
            List<JsonObject> rows = db.where("post_comments", "post_id", r.param("postId")).stream()
                    .filter(c -> r.param("commentId").isEmpty() || text(c, "id").equals(r.param("commentId")))
                    .sorted("reverse".equals(r.param("sort")) ? order.reversed() : order).collect(Collectors.toList());
            return page(r, rows, c -> comment(POST, c, r));
        });
        on("post/addpostcmt", r -> {
            JsonObject me = r.me();
            JsonObject p = visiblePost(r, r.need("postId"));
            JsonObject c = db.insert("post_comments", "post_id", text(p, "id"), "uid", text(me, "id"), "content", r.need("content"));
            JsonObject body = about("post", p);
            body.addProperty("comment_id", text(c, "id"));
            body.addProperty("from_content", plain(text(c, "content"), 200));
            notify(text(p, "uid"), "reply", me, "3", body);
            award(text(me, "id"), "comment");
            return null;
        });
        on("game/gamecmtlist", r -> {
            db.need("games", r.need("gameId"), "游戏");
            String sort = r.param("sort");
            Comparator<JsonObject> order = sort.equals("hot") ? Comparator.comparing((JsonObject c) -> votes("game_comment", text(c, "id"), "1")).reversed()
                    : sort.equals("new") ? newest : topFirst;
            return page(r, sorted(db.where("game_comments", "game_id", r.param("gameId")), order), c -> comment(GAME, c, r));
        });
        on("game/addcmt", r -> {
            JsonObject me = r.me();
            JsonObject g = db.need("games", r.need("gameId"), "游戏");
            int stars = stars(r);
            if (db.count("game_comments", "game_id", text(g, "id"), "uid", text(me, "id")) > 0) {
                throw fail("每个用户只能评论一次");
            }
            db.insert("game_comments", "game_id", text(g, "id"), "uid", text(me, "id"), "content", r.need("content"),
                    "star_nums", String.valueOf(stars), "is_top", "0");
            award(text(me, "id"), "rate");
            return null;
        });
        on("game/updatecmt", r -> {
            JsonObject c = db.need("game_comments", r.need("commentId"), "点评");
            if (!text(c, "uid").equals(text(r.me(), "id"))) {
                throw fail("只能修改自己的点评");
            }
            int stars = stars(r);
            c.addProperty("content", r.need("content"));
            c.addProperty("star_nums", String.valueOf(stars));
            return null;
        });
        on("game/gamecmttop", r -> {
            JsonObject c = db.need("game_comments", r.need("commentId"), "点评");
            JsonObject me = r.me();
            if (!"2".equals(text(me, "user_type")) && db.count("moderators", "uid", text(me, "id"), "game_id", text(c, "game_id")) == 0) {
                throw fail("没有权限");
            }
            boolean set = !"1".equals(text(c, "is_top"));
            c.addProperty("is_top", set ? "1" : "0");
            if (set) {
                system(text(c, "uid"), me, "8", about("game_comment", c), "");
            }
            return null;
        });
    }

    /** starNums as 1..5 ("4.0" as sent by the rating bar is 4). */
    private static int stars(Req r) {
        String value = r.need("starNums");
        int stars = value.matches("\\d+(\\.\\d+)?") ? (int) Double.parseDouble(value) : 0;
        if (stars < 1 || stars > 5) {
            throw fail("请选择1到5星评分");
        }
        return stars;
    }

    private JsonElement addReply(Req r, Kind k) {
        JsonObject me = r.me();
        JsonObject c = db.need(k.comments, r.need("commentId"), "评论");
        String content = r.need("content");
        String replyId = r.param("replyId");
        JsonObject to = replyId.isEmpty() || replyId.equals("0") ? null : db.need(k.replies, replyId, "回复");
        JsonObject x = db.insert(k.replies, "comment_id", text(c, "id"), "uid", text(me, "id"), "content", content,
                "to_uid", to == null ? "0" : text(to, "uid"), "to_reply_id", to == null ? "0" : text(to, "id"));
        JsonObject body = to == null ? about(k.commentTarget, c) : about(k.replyTarget, to);
        body.addProperty("from_reply_id", text(x, "id"));
        body.addProperty("from_rep_content", content);
        notify(to == null ? text(c, "uid") : text(to, "uid"), "reply", me, to == null ? k.replyType : k.replyToReplyType, body);
        return null;
    }

    /** The user if they wrote the row, manage the app, or moderate where it stands; else an error. */
    private JsonObject allowed(Req r, Kind k, JsonObject comment, String author) {
        JsonObject me = r.me();
        JsonObject parent = db.byId(k.parentTable, text(comment, k.parentField));
        boolean moderator = k == POST ? parent != null && isModerator(text(me, "id"), parent)
                : db.count("moderators", "uid", text(me, "id"), "game_id", text(comment, "game_id")) > 0;
        if (!author.equals(text(me, "id")) && !"2".equals(text(me, "user_type")) && !moderator) {
            throw fail("没有权限删除");
        }
        return me;
    }

    /** PostCommentEntity / GameCommentEntity / CommentInfoEntity. */
    private JsonObject comment(Kind k, JsonObject c, Req r) {
        JsonObject o = copy(c, "id", "uid", "content", "ctime", k.parentField);
        o.addProperty("is_top", "1".equals(text(c, "is_top")));
        JsonObject author = db.byId("users", text(c, "uid"));
        String id = text(c, "id");
        o.addProperty("nickname", text(author, "nickname"));
        o.addProperty("avatar", server.url(text(author, "avatar")));
        o.addProperty("content", html(text(c, "content")));
        o.addProperty("human_ctime", Store.human(text(c, "ctime")));
        o.addProperty("up_nums", votes(k.commentTarget, id, "1"));
        o.addProperty("down_nums", votes(k.commentTarget, id, "2"));
        o.addProperty("like_result", likeResult(k.commentTarget, id, r));
        o.addProperty("star_nums", integer(c, "star_nums"));
        List<JsonObject> replies = sorted(db.where(k.replies, "comment_id", id), Comparator.comparing(x -> integer(x, "id")));
        o.addProperty("reply_nums", replies.size());
        int floor = (int) db.where(k.comments, k.parentField, text(c, k.parentField)).stream().filter(x -> integer(x, "id") <= integer(c, "id")).count();
        o.addProperty("foloor", floor + "楼");
        JsonArray list = new JsonArray();
        replies.stream().limit(3).forEach(x -> list.add(reply(k, x, r)));
        o.add("reply_list", list);
        return o;
    }

    /** CommentReplyEntity. */
    private JsonObject reply(Kind k, JsonObject x, Req r) {
        JsonObject o = copy(x, "id", "comment_id", "ctime");
        JsonObject author = db.byId("users", text(x, "uid"));
        o.addProperty("reply_uid", text(x, "uid"));
        o.addProperty("reply_nickname", text(author, "nickname"));
        o.addProperty("reply_avatar", server.url(text(author, "avatar")));
        o.addProperty("reply_content", text(x, "content"));
        o.addProperty("human_ctime", Store.human(text(x, "ctime")));
        o.addProperty("up_nums", votes(k.replyTarget, text(x, "id"), "1"));
        o.addProperty("down_nums", votes(k.replyTarget, text(x, "id"), "2"));
        o.addProperty("like_result", likeResult(k.replyTarget, text(x, "id"), r));
        o.addProperty("to_uid", integer(x, "to_uid"));
        o.addProperty("to_nickname", text(db.byId("users", text(x, "to_uid")), "nickname"));
        return o;
    }

    /** postvote / gamecmtvote: value 1 likes, 2 or -1 treads, 0 clears; the same vote again takes it back. */
    private JsonElement vote(Req r, String[] targets) {
        JsonObject me = r.me();
        int type = r.need("type").matches("\\d") ? Integer.parseInt(r.param("type")) : 0;
        if (type < 1 || type > targets.length) {
            throw fail("参数错误");
        }
        String target = targets[type - 1];
        JsonObject row = db.need(TARGET_TABLE.get(target), r.need("targetId"), "内容");
        String value = r.param("value").equals("1") ? "1" : r.param("value").equals("0") ? "" : "2";
        JsonObject old = db.first("votes", "uid", text(me, "id"), "target", target, "target_id", text(row, "id"));
        if (old != null) {
            db.rows("votes").remove(old);
            if (text(old, "value").equals(value)) {
                value = "";
            }
        }
        if (!value.isEmpty()) {
            db.insert("votes", "uid", text(me, "id"), "target", target, "target_id", text(row, "id"), "value", value);
        }
        if (value.equals("1")) {
            notify(text(row, "uid"), "zan", me, LIKE_TYPE.get(target), about(target, row));
        }
        return null;
    }

    /** Views, likes (x3) and comments (x2) of a post. */
    private int hotness(JsonObject p) {
        return integer(p, "view_nums") + 3 * votes("post", text(p, "id"), "1") + 2 * db.count("post_comments", "post_id", text(p, "id"));
    }

    private int votes(String target, String id, String value) {
        return db.count("votes", "target", target, "target_id", id, "value", value);
    }

    /** "1" liked, "2" trod, "0" neither, for the requesting user. */
    private String likeResult(String target, String id, Req r) {
        JsonObject v = db.first("votes", "uid", r.myId(), "target", target, "target_id", id);
        return v == null ? "0" : text(v, "value");
    }

    // ------------------------------------------------------------------ groups and games

    private void groupsAndGames() {
        on("post/grouplist", r -> {
            JsonObject o = new JsonObject();
            o.add("hotList", page(r, db.where("groups", "hot", "1"), g -> group(g, r)));
            o.add("ofList", page(r, db.where("groups", "official", "1"), g -> group(g, r)));
            return o;
        });
        on("post/groupinfo", r -> {
            JsonObject info = group(db.need("groups", r.need("groupId"), "小组"), r);
            JsonObject o = new JsonObject();
            o.add("info", info);
            o.addProperty("isFocus", info.get("is_focus").getAsBoolean());
            return o;
        });
        on("post/grouppostlist", r -> postsTab(r, "group_id", db.need("groups", r.need("groupId"), "小组").get("id").getAsString()));
        on("game/gamepostlist", r -> postsTab(r, "game_id", db.need("games", r.need("gameId"), "游戏").get("id").getAsString()));
        on("post/groupbanzhu", r -> moderators("group_id", r.need("groupId")));
        on("game/gamebanzhu", r -> moderators("game_id", r.need("gameId")));
        on("post/followgroup", r -> followGroup(r, true));
        on("post/unfollowgroup", r -> followGroup(r, false));
        on("game/ranking", r -> {
            String type = r.param("type");
            return page(r, db.rows("games").stream().filter(g -> !type.matches("dj|ol") || text(g, "category").equals(type))
                    .sorted(type.equals("new") ? newest : byDownloads).collect(Collectors.toList()), g -> gameItem(g, r));
        });
        on("game/taggame", r -> {
            String tag = r.need("tagName");
            return page(r, db.rows("games").stream().filter(g -> Store.strings(g, "tags").contains(tag))
                    .sorted(r.param("sort").matches("time|2") ? newest : byScore).collect(Collectors.toList()), g -> gameItem(g, r));
        });
        on("game/gameinfo", r -> {
            JsonObject g = db.need("games", r.need("gameId"), "游戏");
            JsonObject o = gameItem(g, r);
            for (String f : new String[]{"package_size", "video", "video_poster", "developers", "version", "package_m_time"}) {
                o.addProperty(f, server.url(text(g, f)));
            }
            o.addProperty("desc", html(text(g, "desc")));
            o.addProperty("score", String.format(java.util.Locale.ROOT, "%.1f", score(g)));
            o.add("album", Store.array(Store.strings(g, "album").stream().map(server::url).collect(Collectors.toList())));
            o.add("languages_name", Store.arr(g, "languages"));
            o.addProperty("is_cmt", db.count("game_comments", "game_id", text(g, "id"), "uid", r.myId()) > 0);
            List<JsonObject> ratings = db.where("game_comments", "game_id", text(g, "id"));
            o.addProperty("total_star", ratings.size());
            for (int star = 1; star <= 5; star++) {
                o.addProperty("total_star" + star, db.count("game_comments", "game_id", text(g, "id"), "star_nums", star));
            }
            o.addProperty("total_comments", ratings.size());
            o.addProperty("total_posts", db.count("posts", "game_id", text(g, "id")));
            o.addProperty("share_url", server.origin() + "/share/game/" + text(g, "id"));
            return o;
        });
        on("game/followgame", r -> {
            String gameId = db.need("games", r.need("gameId"), "游戏").get("id").getAsString();
            String uid = text(r.me(), "id");
            String type = r.need("type");
            db.delete("game_follows", "uid", uid, "game_id", gameId);
            if (type.equals("follow") || type.equals("1")) {
                db.insert("game_follows", "uid", uid, "game_id", gameId);
            }
            return null;
        });
        on("game/gamedownload", r -> {
            JsonObject g = db.need("games", r.need("gameId"), "游戏");
            g.addProperty("downloads", integer(g, "downloads") + 1);
            String uid = r.user != null ? r.myId() : text(db.byId("users", r.param("uid")), "id");
            if (!uid.isEmpty() && db.count("played", "uid", uid, "game_id", text(g, "id")) == 0) {
                db.insert("played", "uid", uid, "game_id", text(g, "id"), "is_private", "0");
            }
            return null;
        });
        on("game/speciallist", r -> page(r, db.rows("topics"), this::topic));
        on("game/specialinfo", r -> topic(db.need("topics", r.need("id"), "专题")));
        on("game/specialdetail", r -> page(r, Store.strings(db.need("topics", r.need("id"), "专题"), "game_ids").stream()
                .map(id -> db.byId("games", id)).filter(g -> g != null).collect(Collectors.toList()), g -> gameItem(g, r)));
    }

    private JsonElement followGroup(Req r, boolean follow) {
        String groupId = db.need("groups", r.need("groupId"), "小组").get("id").getAsString();
        String uid = text(r.me(), "id");
        db.delete("group_follows", "uid", uid, "group_id", groupId);
        if (follow) {
            db.insert("group_follows", "uid", uid, "group_id", groupId);
        }
        return null;
    }

    private JsonArray moderators(String field, String id) {
        JsonArray out = new JsonArray();
        for (JsonObject m : db.where("moderators", field, id)) {
            JsonObject u = db.byId("users", text(m, "uid"));
            JsonObject o = new JsonObject();
            o.addProperty("id", text(u, "id"));
            o.addProperty("uid", text(u, "id"));
            o.addProperty("nickname", text(u, "nickname"));
            o.addProperty("avatar", server.url(text(u, "avatar")));
            out.add(o);
        }
        return out;
    }

    /** GroupItemEntity and MineFollowGroupItemEntity fields. */
    private JsonObject group(JsonObject g, Req r) {
        JsonObject o = copy(g, "id", "name", "short_desc", "info");
        boolean focus = db.count("group_follows", "uid", r.myId(), "group_id", text(g, "id")) > 0;
        o.addProperty("logo", server.url(text(g, "logo")));
        o.addProperty("game_id", integer(g, "game_id"));
        o.addProperty("focus_nums", String.valueOf(db.count("group_follows", "group_id", text(g, "id"))));
        o.addProperty("posts_nums", String.valueOf(db.count("posts", "group_id", text(g, "id"))));
        o.addProperty("is_focus", focus);
        o.addProperty("isFocus", focus ? "1" : "0");
        o.addProperty("isModerator", db.count("moderators", "uid", r.myId(), "group_id", text(g, "id")) > 0 ? "1" : "0");
        return o;
    }

    /** GameItemEntity (with GameDownloadItemEntity, TopicDetailEntity, GameFollowItemEntity fields). */
    private JsonObject gameItem(JsonObject g, Req r) {
        JsonObject o = copy(g, "id", "name", "package_name", "short_desc");
        o.addProperty("logo", server.url(text(g, "logo")));
        o.addProperty("image", server.url(text(g, "image")));
        o.addProperty("android_url", server.url(text(g, "android_url")));
        if (g.has("tags")) {
            o.add("tagsWithName", Store.arr(g, "tags"));
        }
        o.addProperty("score", Math.round(score(g) * 10) / 10f);
        boolean follow = db.count("game_follows", "uid", r.myId(), "game_id", text(g, "id")) > 0;
        o.addProperty("is_focus", follow);
        o.addProperty("isFollow", follow);
        return o;
    }

    /** Average rating as 0-10 (twice the stars); 0 with no ratings. */
    private float score(JsonObject g) {
        List<JsonObject> ratings = db.where("game_comments", "game_id", text(g, "id"));
        return ratings.isEmpty() ? 0 : 2f * ratings.stream().mapToInt(c -> integer(c, "star_nums")).sum() / ratings.size();
    }

    private JsonObject topic(JsonObject t) {
        JsonObject o = withUrls(t, "img", "thumb_img");
        o.remove("game_ids");
        return o;
    }

    // ------------------------------------------------------------------ users and search

    private void usersAndSearch() {
        on("user/userhome", r -> {
            JsonObject o = profile(db.need("users", r.need("uid"), "用户"));
            boolean follow = db.count("follows", "uid", r.myId(), "to_uid", r.param("uid")) > 0;
            o.addProperty("isFollow", follow);
            return o;
        });
        on("index/ucenterinfo", r -> {
            JsonObject o = profile(r.me());
            o.addProperty("mobile", text(r.me(), "mobile"));
            return o;
        });
        on("user/follow", r -> users(r, text(r.me(), "id"), "uid", "to_uid"));
        on("user/userfollow", r -> users(r, r.need("uid"), "uid", "to_uid"));
        on("user/fans", r -> users(r, text(r.me(), "id"), "to_uid", "uid"));
        on("user/userfans", r -> users(r, r.need("uid"), "to_uid", "uid"));
        on("user/followuser", r -> {
            String me = text(r.me(), "id");
            JsonObject u = db.need("users", r.need("uid"), "用户");
            if (text(u, "id").equals(me)) {
                throw fail("不能关注自己");
            }
            if (db.delete("follows", "uid", me, "to_uid", text(u, "id")) == 0) {
                db.insert("follows", "uid", me, "to_uid", text(u, "id"));
                notify(text(u, "id"), "zan", r.user, "6", new JsonObject());
            }
            return null;
        });
        on("user/followge", r -> page(r, sorted(db.where("game_follows", "uid", text(r.me(), "id")), newest),
                f -> gameItem(db.byId("games", text(f, "game_id")), r)));
        on("user/played", r -> page(r, sorted(db.where("played", "uid", text(r.me(), "id")), newest), f -> {
            JsonObject o = gameItem(db.byId("games", text(f, "game_id")), r);
            o.addProperty("isPrivate", "1".equals(text(f, "is_private")));
            return o;
        }));
        on("user/userplayed", r -> page(r, sorted(db.where("played", "uid", r.need("uid"), "is_private", "0"), newest),
                f -> gameItem(db.byId("games", text(f, "game_id")), r)));
        on("user/hideplayedgame", r -> {
            JsonObject f = db.first("played", "uid", text(r.me(), "id"), "game_id", r.need("gameId"));
            if (f == null) {
                throw fail("没有玩过该游戏");
            }
            f.addProperty("is_private", "1".equals(text(f, "is_private")) ? "0" : "1");
            return null;
        });
        on("user/followgp", r -> {
            String uid = r.param("uid").isEmpty() ? text(r.me(), "id") : r.param("uid");
            return page(r, sorted(db.where("group_follows", "uid", uid), newest), f -> group(db.byId("groups", text(f, "group_id")), r));
        });
        on("user/mycomment", r -> ratings(r, text(r.me(), "id")));
        on("user/usercomment", r -> ratings(r, r.need("uid")));
        on("user/mypostscomment", r -> postComments(r, text(r.me(), "id")));
        on("user/userpostcomment", r -> postComments(r, r.need("uid")));
        on("user/mypost", r -> {
            String me = text(r.me(), "id");
            return posts(r, p -> text(p, "uid").equals(me), newest);
        });
        on("user/userpost", r -> posts(r, p -> text(p, "uid").equals(r.param("uid")), newest));
        on("user/mycollectposts", r -> {
            String me = text(r.me(), "id");
            return posts(r, p -> db.count("collects", "uid", me, "post_id", text(p, "id")) > 0, newest);
        });
        on("search/searchdata", r -> {
            String kw = r.need("keyword").toLowerCase();
            boolean games = "game".equals(r.param("type"));
            List<JsonObject> found = db.rows(games ? "games" : "posts").stream()
                    .filter(x -> games ? (text(x, "name") + Store.strings(x, "tags")).toLowerCase().contains(kw)
                            : visible(x, r) && (text(x, "title") + plain(text(x, "content"), 100000)).toLowerCase().contains(kw))
                    .sorted(games ? byDownloads : newest).collect(Collectors.toList());
            JsonObject o = new JsonObject();
            o.addProperty("total", found.size());
            o.add("items", page(r, found, x -> games ? gameItem(x, r) : postItem(x, r)));
            return o;
        });
        on("search/hotsearch", r -> {
            JsonArray out = new JsonArray();
            sorted(db.rows("games"), byDownloads).stream().limit(8).forEach(g -> out.add(copy(withUrls(g, "logo"), "name", "logo")));
            return out;
        });
        on("search/hottag", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            db.rows("games").forEach(g -> Store.strings(g, "tags").forEach(t -> counts.merge(t, 1, Integer::sum)));
            JsonArray out = new JsonArray();
            counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(10).forEach(e -> {
                JsonObject o = new JsonObject();
                o.addProperty("name", e.getKey());
                o.addProperty("logo", "");
                out.add(o);
            });
            return out;
        });
    }

    /** UserOtherInfoEntity / OtherUserInfoEntity: profile with follow, fans and likes received. */
    private JsonObject profile(JsonObject u) {
        JsonObject o = userInfo(u);
        String id = text(u, "id");
        o.remove("mobile");
        o.addProperty("uid", id);
        o.addProperty("fans", String.valueOf(db.count("follows", "to_uid", id)));
        o.addProperty("follow", String.valueOf(db.count("follows", "uid", id)));
        o.addProperty("support", String.valueOf(db.where("votes", "value", "1").stream()
                .filter(v -> text(db.byId(TARGET_TABLE.get(text(v, "target")), text(v, "target_id")), "uid").equals(id)).count()));
        return o;
    }

    /** A page of users (FansItemEntity): whom uid follows (uid->to_uid) or who follows uid (to_uid->uid). */
    private JsonArray users(Req r, String uid, String by, String other) {
        return page(r, sorted(db.where("follows", by, uid), newest), f -> {
            JsonObject u = db.byId("users", text(f, other));
            JsonObject o = profile(u);
            o.addProperty("short_desc", text(u, "shortDesc"));
            o.addProperty("focus_nums", text(o, "follow"));
            o.addProperty("fans_nums", text(o, "fans"));
            boolean follow = db.count("follows", "uid", r.myId(), "to_uid", text(u, "id")) > 0;
            o.addProperty("isFollow", follow);
            JsonArray played = new JsonArray();
            db.where("played", "uid", text(u, "id"), "is_private", "0").stream().limit(3)
                    .forEach(p -> played.add(copy(withUrls(db.byId("games", text(p, "game_id")), "logo"), "id", "name", "logo")));
            o.add("played_game", played);
            return o;
        });
    }

    /** UserCommentedItemEntity: a user's game ratings. */
    private JsonArray ratings(Req r, String uid) {
        return page(r, sorted(db.where("game_comments", "uid", uid), newest), c -> {
            JsonObject g = db.byId("games", text(c, "game_id"));
            JsonObject o = copy(c, "id", "game_id", "content", "ctime");
            o.addProperty("star_nums", integer(c, "star_nums"));
            o.addProperty("game_name", text(g, "name"));
            o.addProperty("game_logo", server.url(text(g, "logo")));
            o.addProperty("human_ctime", Store.human(text(c, "ctime")));
            return o;
        });
    }

    /** PostReplyEntity: a user's comments on posts, with the post they stand under. */
    private JsonArray postComments(Req r, String uid) {
        return page(r, db.where("post_comments", "uid", uid).stream().filter(c -> {
            JsonObject p = db.byId("posts", text(c, "post_id"));
            return p != null && visible(p, r);
        }).sorted(newest).collect(Collectors.toList()), c -> {
            JsonObject o = copy(c, "id", "ctime");
            o.addProperty("posts_id", text(c, "post_id"));
            o.addProperty("title", text(db.byId("posts", text(c, "post_id")), "title"));
            o.addProperty("description", plain(text(c, "content"), 80));
            o.addProperty("human_ctime", Store.human(text(c, "ctime")));
            return o;
        });
    }

    // ------------------------------------------------------------------ account

    private void account() {
        on("index/scode", r -> {
            String mobile = mobile(r.need("mobile"));
            String code = String.format("%04d", random.nextInt(10000));
            db.smsCodes.put(mobile, code);
            System.out.println("[SMS to " + mobile + "] 验证码 " + code + " (" + r.param("event") + ")");
            return null;
        });
        on("index/login", r -> {
            String mobile = mobile(r.need("mobile"));
            String secret = r.need("password");
            JsonObject u = db.first("users", "mobile", mobile);
            if (r.param("type").matches("pwd|2")) {
                if (u == null || text(u, "password").isEmpty() || !text(u, "password").equals(secret)) {
                    throw fail("手机号或密码错误");
                }
            } else {
                useCodes(mobile, secret);
                if (u == null) {
                    u = db.insert("users", "nickname", "玩家" + mobile.substring(7), "avatar", "", "shortDesc", "",
                            "mobile", mobile, "password", "", "user_type", "1", "sex", "0");
                }
            }
            return loggedIn(u);
        });
        on("index/thirdlogin", r -> {
            String openid = r.need("openid");
            String type = r.need("reg_type");
            JsonObject u = db.first("users", "openid", openid, "reg_type", type);
            if (u == null) {
                String nickname = r.param("nickname");
                u = db.insert("users", "nickname", nickname.isEmpty() ? "玩家" + Math.floorMod(openid.hashCode(), 10000) : nickname,
                        "avatar", r.param("avatar"), "shortDesc", "", "mobile", "", "password", "", "user_type", "1",
                        "sex", r.param("sex"), "openid", openid, "reg_type", type, "unionid", r.param("unionid"));
            }
            return loggedIn(u);
        });
        on("index/sobind", r -> {
            JsonObject me = r.me();
            String mobile = freeMobile(r.need("mobile"), me);
            useCodes(mobile, r.need("code"));
            me.addProperty("mobile", mobile);
            award(text(me, "id"), "bind");
            return null;
        });
        on("index/cbind", r -> {
            JsonObject me = r.me();
            if (!r.need("omobile").equals(text(me, "mobile"))) {
                throw fail("原手机号不正确");
            }
            String mobile = freeMobile(r.need("mobile"), me);
            useCodes(text(me, "mobile"), r.need("ocode"), mobile, r.need("code"));
            me.addProperty("mobile", mobile);
            return null;
        });
        on("index/setauth", r -> {
            JsonObject me = r.me();
            if (text(me, "mobile").isEmpty()) {
                throw fail("请先绑定手机号");
            }
            String pwd = password(r.need("pwd"), r.need("cpwd"));
            useCodes(text(me, "mobile"), r.need("code"));
            me.addProperty("password", pwd);
            return null;
        });
        on("index/cauth", r -> {
            JsonObject me = r.me();
            if (!r.need("oldpwd").equals(text(me, "password"))) {
                throw fail("原密码错误");
            }
            me.addProperty("password", password(r.need("pwd"), r.need("cpwd")));
            return null;
        });
        on("index/fauth", r -> {
            String mobile = mobile(r.need("mobile"));
            JsonObject u = db.first("users", "mobile", mobile);
            if (u == null) {
                throw fail("该手机号未注册");
            }
            String pwd = password(r.need("password"), r.need("rpassword"));
            useCodes(mobile, r.need("code"));
            u.addProperty("password", pwd);
            return null;
        });
        on("index/modify", r -> {
            JsonObject me = r.me();
            if (r.params.containsKey("nickname")) {
                if (r.param("nickname").isEmpty()) {
                    throw fail("昵称不能为空");
                }
                me.addProperty("nickname", r.param("nickname"));
            }
            for (String key : new String[]{"intro", "shortDesc", "short_desc"}) {
                if (r.params.containsKey(key)) {
                    me.addProperty("shortDesc", r.param(key));
                }
            }
            if (r.params.containsKey("sex")) {
                me.addProperty("sex", r.param("sex"));
            }
            if (!r.param("avatar").isEmpty() && !r.param("avatar").equals(text(me, "avatar"))) {
                me.addProperty("avatar", r.param("avatar"));
                award(text(me, "id"), "avatar");
            }
            return null;
        });
        on("index/upavatar", r -> {
            r.me();
            if (r.files.isEmpty()) {
                throw fail("请选择图片");
            }
            Map.Entry<String, byte[]> file = r.files.entrySet().iterator().next();
            String name = "upload-" + (db.files.size() + 1) + "-" + file.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
            db.files.put(name, file.getValue());
            JsonObject o = new JsonObject();
            o.addProperty("url", server.origin() + ApiServerStandIn.FILES_ROOT + name);
            return o;
        });
        on("index/upgrate", r -> {
            JsonObject app = db.rows("app").get(0);
            if (!newer(text(app, "latestVersion"), r.headers.getOrDefault("version", "0"))) {
                return JsonNull.INSTANCE; // nothing newer: code 1 with no data
            }
            JsonObject o = copy(app, "latestVersion", "description");
            o.addProperty("downloadUrl", server.url(text(app, "apk")));
            return o;
        });
        on("index/shareapp", r -> copy(withUrls(db.rows("app").get(0), "share_url"), "share_url"));
    }

    String newToken(String uid) {
        String token = new java.math.BigInteger(130, random).toString(32);
        db.tokens.put(token, uid);
        return token;
    }

    /** UserInfoEntity fields of a user (no secrets). */
    private JsonObject userInfo(JsonObject u) {
        JsonObject o = copy(u, "id", "nickname", "shortDesc", "mobile", "user_type", "sex");
        o.addProperty("avatar", server.url(text(u, "avatar")));
        o.addProperty("neverSetPwd", text(u, "password").isEmpty() ? "1" : "2");
        return o;
    }

    private JsonObject loggedIn(JsonObject u) {
        award(text(u, "id"), "login");
        JsonObject o = userInfo(u);
        o.addProperty("access_token", newToken(text(u, "id")));
        return o;
    }

    private static String mobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        return mobile;
    }

    private String freeMobile(String mobile, JsonObject me) {
        JsonObject owner = db.first("users", "mobile", mobile(mobile));
        if (owner != null && owner != me) {
            throw fail("该手机号已被绑定");
        }
        return mobile;
    }

    /** Checks each (mobile, code) pair against the codes sent, then uses them up. */
    private void useCodes(String... mobileCodes) {
        for (int k = 0; k < mobileCodes.length; k += 2) {
            if (!mobileCodes[k + 1].equals(db.smsCodes.get(mobileCodes[k]))) {
                throw fail("验证码错误");
            }
        }
        for (int k = 0; k < mobileCodes.length; k += 2) {
            db.smsCodes.remove(mobileCodes[k]);
        }
    }

    private static String password(String pwd, String confirm) {
        if (!pwd.equals(confirm)) {
            throw fail("两次输入的密码不一致");
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            throw fail("密码长度为6-20位");
        }
        return pwd;
    }

    private static boolean newer(String latest, String current) {
        String[] a = latest.split("\\.");
        String[] b = current.split("\\.");
        for (int k = 0; k < Math.max(a.length, b.length); k++) {
            int x = k < a.length ? Integer.parseInt(a[k].replaceAll("\\D", "0")) : 0;
            int y = k < b.length ? Integer.parseInt(("0" + b[k]).replaceAll("\\D", "0")) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ messages and score

    private void messagesAndScore() {
        for (String box : new String[]{"sys", "zan", "reply"}) {
            on("message/" + box + "list", r -> page(r, sorted(db.where("messages", "uid", text(r.me(), "id"), "box", box),
                    Comparator.comparing((JsonObject m) -> integer(m, "id")).reversed()), m -> {
                m.addProperty("is_read", "1");
                JsonObject body = m.has("body") ? m.getAsJsonObject("body").deepCopy() : new JsonObject();
                JsonObject from = db.byId("users", text(body, "from_uid"));
                body.addProperty("from_nickname", text(from, "nickname"));
                body.addProperty("from_avatar", server.url(text(from, "avatar")));
                JsonObject o = copy(m, "id", "ctime");
                o.addProperty("human_ctime", Store.human(text(m, "ctime")));
                o.addProperty("msg_type", box);
                o.add("msg_body", body);
                return o;
            }));
        }
        on("message/msgunread", r -> {
            JsonObject o = new JsonObject();
            String[][] boxes = {{"repNums", "reply"}, {"zanNums", "zan"}, {"sysNums", "sys"}};
            for (String[] b : boxes) {
                int n = db.count("messages", "uid", text(r.me(), "id"), "box", b[1], "is_read", "0");
                o.addProperty(b[0], n == 0 ? "" : String.valueOf(n));
            }
            return o;
        });
        on("message/delonemsg", r -> {
            JsonObject m = db.need("messages", r.need("id"), "消息");
            if (!text(m, "uid").equals(text(r.me(), "id"))) {
                throw fail("没有权限");
            }
            db.rows("messages").remove(m);
            return null;
        });
        on("user/levelinfo", r -> level(r.me()));
        on("user/scorelog", r -> page(r, sorted(db.where("score_log", "uid", text(r.me(), "id")),
                Comparator.comparing((JsonObject x) -> integer(x, "id")).reversed()), x -> copy(x, "id", "taskName", "ctime", "score")));
        on("user/scoretask", r -> {
            String uid = text(r.me(), "id");
            JsonObject o = new JsonObject();
            for (String kind : new String[]{"first", "normal"}) {
                JsonArray list = new JsonArray();
                for (JsonObject t : db.where("tasks", "kind", kind)) {
                    JsonObject x = copy(t, "id", "name");
                    x.addProperty("award", integer(t, "award"));
                    x.addProperty("first_award", integer(t, "first_award"));
                    x.addProperty("completed", done(uid, t));
                    list.add(x);
                }
                o.add(kind + "Task", list);
            }
            return o;
        });
    }

    /** UserLevelInfo: the level row whose score range holds the user's score. */
    private JsonObject level(JsonObject u) {
        int score = db.where("score_log", "uid", text(u, "id")).stream().mapToInt(x -> integer(x, "score")).sum();
        JsonObject lv = db.rows("levels").stream().filter(l -> score >= integer(l, "min_score") && score < integer(l, "max_score"))
                .findFirst().orElse(db.rows("levels").get(db.rows("levels").size() - 1));
        JsonObject o = copy(lv, "id", "level", "level_name");
        o.addProperty("ctime", text(u, "ctime"));
        o.addProperty("min_score", integer(lv, "min_score"));
        o.addProperty("max_score", integer(lv, "max_score"));
        o.addProperty("userCurrentScore", score);
        o.addProperty("upgradeNeedScore", Math.max(0, integer(lv, "max_score") - score));
        return o;
    }

    /** A first-time task is done once ever; a daily task once today. */
    private boolean done(String uid, JsonObject task) {
        boolean daily = "normal".equals(text(task, "kind"));
        return db.where("score_log", "uid", uid, "task", text(task, "key")).stream()
                .anyMatch(x -> !daily || text(x, "ctime").startsWith(Store.today()));
    }

    /** Scores a task for the user unless already done; the first time gives first_award when it has one. */
    private void award(String uid, String key) {
        JsonObject task = db.first("tasks", "key", key);
        if (task == null || done(uid, task)) {
            return;
        }
        boolean first = db.count("score_log", "uid", uid, "task", key) == 0;
        int score = first && integer(task, "first_award") > 0 ? integer(task, "first_award") : integer(task, "award");
        db.insert("score_log", "uid", uid, "task", key, "taskName", text(task, "name"), "score", String.valueOf(score));
    }

    // ------------------------------------------------------------------ messages written by actions

    /** Adds a message to a user's box (reply, zan or sys), unless it would go to its own sender. */
    private void notify(String toUid, String box, JsonObject from, String type, JsonObject body) {
        if (toUid.isEmpty() || (!box.equals("sys") && toUid.equals(text(from, "id")))) {
            return;
        }
        body.addProperty("type", type);
        body.addProperty("from_uid", box.equals("sys") ? "" : text(from, "id"));
        db.insert("messages", "uid", toUid, "box", box, "is_read", "0", "body", body);
    }

    /** Tells an author that someone else deleted or promoted their content. */
    private void system(String toUid, JsonObject by, String type, JsonObject body, String msg) {
        if (!toUid.equals(text(by, "id"))) {
            body.addProperty("msg", msg);
            notify(toUid, "sys", by, type, body);
        }
    }

    /** Message body fields naming a post, comment or reply: ids, titles and the texts concerned. */
    private JsonObject about(String target, JsonObject row) {
        JsonObject o = new JsonObject();
        JsonObject comment = target.endsWith("_reply") ? db.byId(target.startsWith("post") ? "post_comments" : "game_comments", text(row, "comment_id"))
                : target.endsWith("_comment") ? row : null;
        JsonObject post = target.equals("post") ? row : target.startsWith("post") ? db.byId("posts", text(comment, "post_id")) : null;
        JsonObject game = target.startsWith("game") ? db.byId("games", text(comment, "game_id")) : null;
        if (post != null) {
            o.addProperty("post_id", text(post, "id"));
            o.addProperty("post_title", text(post, "title"));
        }
        if (game != null) {
            o.addProperty("game_id", text(game, "id"));
            o.addProperty("game_name", text(game, "name"));
        }
        if (comment != null) {
            o.addProperty("comment_id", text(comment, "id"));
            o.addProperty("content", plain(text(comment, "content"), 200));
        }
        if (target.endsWith("_reply")) {
            o.addProperty("reply_id", text(row, "id"));
            o.addProperty("rep_content", text(row, "content"));
        }
        return o;
    }

    // ------------------------------------------------------------------ shared helpers

    private boolean isModerator(String uid, JsonObject post) {
        return (integer(post, "group_id") > 0 && db.count("moderators", "uid", uid, "group_id", text(post, "group_id")) > 0)
                || (integer(post, "game_id") > 0 && db.count("moderators", "uid", uid, "game_id", text(post, "game_id")) > 0);
    }

    private boolean canManage(JsonObject user, JsonObject post) {
        return "2".equals(text(user, "user_type")) || isModerator(text(user, "id"), post);
    }

    /** Page `page` (1-based, PAGE_SIZE rows) of the rows, each through the view; past the end, []. */
    private static JsonArray page(Req r, List<JsonObject> rows, Function<JsonObject, JsonElement> view) {
        JsonArray out = new JsonArray();
        int from = (r.page() - 1) * PAGE_SIZE;
        for (int k = from; k < Math.min(rows.size(), from + PAGE_SIZE); k++) {
            out.add(view.apply(rows.get(k)));
        }
        return out;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, Comparator<JsonObject> order) {
        return rows.stream().sorted(order).collect(Collectors.toList());
    }

    private static JsonObject copy(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (row != null && row.has(f)) {
                o.add(f, row.get(f).deepCopy());
            }
        }
        return o;
    }

    /** A copy of the row with the given fields as absolute URLs. */
    private JsonObject withUrls(JsonObject row, String... fields) {
        JsonObject o = row.deepCopy();
        for (String f : fields) {
            o.addProperty(f, server.url(text(row, f)));
        }
        return o;
    }

    /** HTML with root-relative image and video sources made absolute. */
    private String html(String content) {
        return content.replace("src=\"/", "src=\"" + server.origin() + "/");
    }

    private static String plain(String html, int max) {
        String text = html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
        return text.length() > max ? text.substring(0, max) : text;
    }

    private static ApiError fail(String message) {
        return new ApiError(0, message);
    }
}
