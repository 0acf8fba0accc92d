package com.valnofen.wodegame.net;

import com.valnofen.wodegame.entity.AppShareEntity;
import com.valnofen.wodegame.entity.AppUpdateEntity;
import com.valnofen.wodegame.entity.CoinMarketItemEntity;
import com.valnofen.wodegame.entity.CommentInfoEntity;
import com.valnofen.wodegame.entity.CommentReplyEntity;
import com.valnofen.wodegame.entity.DynamicGroupEntity;
import com.valnofen.wodegame.entity.FansItemEntity;
import com.valnofen.wodegame.entity.GameCommentEntity;
import com.valnofen.wodegame.entity.GameFollowItemEntity;
import com.valnofen.wodegame.entity.GameInfoEntity;
import com.valnofen.wodegame.entity.GameItemEntity;
import com.valnofen.wodegame.entity.GamePlayedItemEntity;
import com.valnofen.wodegame.entity.GroupInfoEntity;
import com.valnofen.wodegame.entity.HomeBannerEntity;
import com.valnofen.wodegame.entity.HomeGameItemEntity;
import com.valnofen.wodegame.entity.HomePlayerRecommendEntity;
import com.valnofen.wodegame.entity.HomePostItemEntity;
import com.valnofen.wodegame.entity.HomeWonderfulTopicEntity;
import com.valnofen.wodegame.entity.HotSearchItemEntity;
import com.valnofen.wodegame.entity.MineFollowGroupItemEntity;
import com.valnofen.wodegame.entity.ModeratorEntity;
import com.valnofen.wodegame.entity.NotificationLikeItemEntity;
import com.valnofen.wodegame.entity.NotificationReplyItemEntity;
import com.valnofen.wodegame.entity.NotificationSystemItemEntity;
import com.valnofen.wodegame.entity.OtherUserInfoEntity;
import com.valnofen.wodegame.entity.PostCommentEntity;
import com.valnofen.wodegame.entity.PostInfoEntity;
import com.valnofen.wodegame.entity.PostItemEntity;
import com.valnofen.wodegame.entity.PostPublishEntity;
import com.valnofen.wodegame.entity.PostReplyEntity;
import com.valnofen.wodegame.entity.ScoreRecordItemEntity;
import com.valnofen.wodegame.entity.ScoreTaskEntity;
import com.valnofen.wodegame.entity.ScoreUserLevelEntity;
import com.valnofen.wodegame.entity.SearchGameResultEntity;
import com.valnofen.wodegame.entity.SearchPostResultEntity;
import com.valnofen.wodegame.entity.TopicDetailEntity;
import com.valnofen.wodegame.entity.TopicInfoEntity;
import com.valnofen.wodegame.entity.TopicItemEntity;
import com.valnofen.wodegame.entity.UnReadMsgEntity;
import com.valnofen.wodegame.entity.UploadAvatarEntity;
import com.valnofen.wodegame.entity.UserCommentedItemEntity;
import com.valnofen.wodegame.entity.UserInfoEntity;
import com.valnofen.wodegame.entity.UserLevelInfo;
import com.valnofen.wodegame.entity.UserOtherInfoEntity;
import com.valnofen.wodegame.entity.base.BaseDataEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ApiService {

/** home: **/
    /**
     * 首页 玩家推荐
     * @return
     */
    @GET("index/gamehotcomment")
    Observable<HomePlayerRecommendEntity> getGameHotComments();

    /**
     * 首页 热门话题
     * @return
     */
    @GET("post/getpostlist")
    Observable<BaseListEntity<HomePostItemEntity>> getPostList(@Query("page") String page, @Query("type") String postType);

    /**
     * 最新，热门， 发现  帖子
     * @param page
     * @param uid
     * @return
     */
    @GET("post/posthotlist")
    Observable<BaseListEntity<HomePostItemEntity>> getHotPosts(@Query("page") String page, @Query("uid") String uid);

    /**
     * This takes the same page and uid parameters as getHotPosts and parses into the same
     * HomePostItemEntity list; only the path differs.
     */
    @GET("post/postfocuslist")
    Observable<BaseListEntity<HomePostItemEntity>> getFocusPosts(@Query("page") String page, @Query("uid") String uid);

    /**
     * 精彩话题
     */
    @GET("index/recommendsubject")
    Observable<HomeWonderfulTopicEntity> getRecommendTopics();

    /**
     * 首页 - 推荐游戏 , 游戏推荐
     */
    @GET("index/recommendgame")
    Observable<BaseListEntity<HomeGameItemEntity>> getRecommendGames(@Query("page") String page);


    /**
     * 首页 - banner
     *
     * @return
     */
    @GET("index/carousel")
    Observable<HomeBannerEntity> getHomeBanner();


    /** 游戏库 **/
    /**
     * 游戏库
     * @param type  分类id
     * @param page
     * @param platform  平台id
     * @return
     */
    @GET("game/ranking")
    Observable<BaseListEntity<GameItemEntity>> getGameRanking(@Query("type") String type,@Query("page") String page,@Query("platform") String platform);

    /**游戏详情tab**/
    /**
     * 游戏详情 游戏信息
     *
     * @param gameId
     * @param uid
     * @return
     */
    @GET("game/gameinfo")
    Observable<BaseDataEntity<GameInfoEntity>> getGameInfo(@Query("gameId") String gameId,@Query("uid") String uid);
    /**
     * 游戏帖子
     */
    @GET("game/gamepostlist")
    Observable<BaseListEntity<PostItemEntity>> getGamePosts(@Query("page") String page, @Query("gameId") String gameId, @Query("sort") String sort,@Query("uid") String uid);


    /**
     * 获取 热门游戏列表， 游戏界面里tag 点击 进入全部游戏
     * @param page
     * @param tagName
     * @param sort  1热门 2时间
     * @return
     */
    @GET("game/taggame")
    Observable<BaseListEntity<GameItemEntity>> getTagGames(@Query("page") String page, @Query("tagName") String tagName, @Query("sort") String sort);



    /**
     * 游戏详情 点评
     */
    @GET("game/gamecmtlist")
    Observable<BaseListEntity<GameCommentEntity>> getGameComments(@Query("page") String page, @Query("gameId") String gameId, @Query("sort") String sort,@Query("uid") String uid);

    /**
     * 对游戏点评进行操作
     * @param targetId 点评 id  或者点评回复的 id
     * @param type  1点评 2点评回复
     * @param value 1赞 0取消赞 -1点踩或者取消赞
     * @return
     */
    @FormUrlEncoded
    @POST("game/gamecmtvote")
    Observable<BaseDataEntity<List<String>>> voteGameComment(@Field("targetId") String targetId,@Field("type") String type, @Field("value") String value);
    /**
     * 对游戏 下点评回复
     * @return
     */
    @GET("game/gamecmtreplist")
    Observable<BaseListEntity<CommentReplyEntity>> getGameCommentReplies(@Query("page") String page, @Query("commentId") String commentId, @Query("uid") String uid);
    /**
     * 帖子点评的回复列表
     * @param page
     * @param commentId 点评id
     * @param uid
     * @return
     */
    @GET("post/cmtreplist")
    Observable<BaseListEntity<CommentReplyEntity>> getPostCommentReplies(@Query("page") String page, @Query("commentId") String commentId, @Query("uid") String uid);
    /**
     * 添加游戏 点评
     * @return
     */
    @FormUrlEncoded
    @POST("game/addcmt")
    Observable<BaseDataEntity<List<String>>> addGameComment(@Field("gameId") String gameId, @Field("content") String content, @Field("starNums") String starNums);
    /**
     * 游戏详情 下载
     */
    @GET("game/gamedownload")
    Observable<BaseDataEntity<List<String>>> downloadGame(@Query("uid") String uid, @Query("gameId") String gameId, @Query("type") String type);

    /**
     * 游戏详情 收藏  或者 取消收藏
     * @param gameId
     * @param type  1收藏 2 取消收藏
     * @return
     */
    @FormUrlEncoded
    @POST("game/followgame")
    Observable<BaseDataEntity<List<String>>> followGame(@Field("gameId") String gameId, @Field("type") String type);

    /**
     * 点评信息
     * @param commentId
     * @param uid
     * @return
     */
    @GET("game/commentinfo")
    Observable<BaseDataEntity<CommentInfoEntity>> getCommentInfo(@Query("commentId") String commentId, @Query("uid") String uid);

    /**
     * 更新点评
     * @param commentId
     * @param content
     * @param starNums
     * @return
     */
    @FormUrlEncoded
    @POST("game/updatecmt")
    Observable<BaseDataEntity<List<String>>> updateComment(@Field("commentId") String commentId, @Field("content") String content, @Field("starNums") String starNums);
    /**
     * 从列表里删除点评
     * @param commentId
     * @return
     */
    @FormUrlEncoded
    @POST("game/delcmt")
    Observable<BaseDataEntity<List<String>>> deleteGameComment(@Field("commentId") String commentId);

    /**
     * 删除点评回复
     * @param replyId
     * @return
     */
    @FormUrlEncoded
    @POST("game/delcmtrep")
    Observable<BaseDataEntity<List<String>>> deleteGameCommentReply(@Field("replyId") String replyId);

    /**
     * 删除点评回复 并发送
     * @param replyId
     * @param msg
     * @return
     */
    @FormUrlEncoded
    @POST("game/delcmtrep")
    Observable<BaseDataEntity<List<String>>> deleteGameCommentReplyWithMsg(@Field("replyId") String replyId, @Field("msg") String msg);
    /**
     * 删除帖子回复 并发送消息
     * @param replyId
     * @param msg
     * @return
     */
    @FormUrlEncoded
    @POST("post/delpostcmtrep")
    Observable<BaseDataEntity<List<String>>> deletePostReplyWithMsg(@Field("replyId") String replyId, @Field("msg") String msg);


    /**
     * 点评置顶
     * @param commentId
     * @return
     */
    @FormUrlEncoded
    @POST("game/gamecmttop")
    Observable<BaseDataEntity<List<String>>> topGameComment(@Field("commentId") String commentId);

    /**
     * 点评回复
     * @param commentId
     * @param content
     * @param replyId 被回复 人的id 没有，是0，不为0 则要带上 @xxx：回复内容
     * @return
     */
    @FormUrlEncoded
    @POST("game/addcmtrep")
    Observable<BaseDataEntity<List<String>>> addGameCommentReply(@Field("commentId") String commentId, @Field("content") String content, @Field("replyId") String replyId);
    /**
     * 游戏版主列表
     */
    @GET("game/gamebanzhu")
    Observable<BaseListEntity<ModeratorEntity>> getGameModerators(@Query("gameId") String gameId);

    /**
     * 话题 置顶 加精 删除
     * @param postId
     * @param op  1.取消置顶 2.置顶 3.取消加精 4加精 5删除
     * @return
     */
    @FormUrlEncoded
    @POST("post/postoperate")
    Observable<BaseDataEntity<List<String>>> operatePost(@Field("postId") String postId, @Field("op") String op);


    /** 话题 下 点评**/
    /**
     *话题评论，公会点评
     * @param page
     * @param commentId 点评 id
     * @param postId 帖子 id
     * @param sort 1最新 , 2最热
     * @param uid
     * @return
     */
    @GET("post/postcmtlist")
    Observable<BaseListEntity<PostCommentEntity>> getPostComments(@Query("page") String page, @Query("commentId") String commentId, @Query("postId") String postId, @Query("sort") String sort, @Query("uid") String uid);
    /**
     * 话题 帖子评论
     */
    @FormUrlEncoded
    @POST("post/addpostcmt")
    Observable<BaseDataEntity<List<String>>> addPostComment(@Field("postId") String postId, @Field("content") String content);

    /**
     * 话题  被点评帖子的评论回复
     */
    @FormUrlEncoded
    @POST("post/addpostcmtrep")
    Observable<BaseDataEntity<List<String>>> addPostCommentReply(@Field("commentId") String commentId, @Field("content") String content, @Field("replyId") String replyId);

    /**
     * Same path as deletePostCommentWithMsg. This variant sends only commentId, so no msg field
     * reaches the server. The reply deletions follow the same pairing: deleteGameCommentReply with
     * deleteGameCommentReplyWithMsg, and deletePostReply with deletePostReplyWithMsg.
     */
    @FormUrlEncoded
    @POST("post/delpostcmt")
    Observable<BaseDataEntity<List<String>>> deletePostComment(@Field("commentId") String commentId);

    /**
     * 删除帖子点评 并发送消息
     * @param commentId
     * @param msg
     * @return
     */
    @FormUrlEncoded
    @POST("post/delpostcmt")
    Observable<BaseDataEntity<List<String>>> deletePostCommentWithMsg(@Field("commentId") String commentId,@Field("msg") String msg);

    /**
     * 删除帖子的回复
     * @param replyId
     * @return
     */
    @FormUrlEncoded
    @POST("post/delpostcmtrep")
    Observable<BaseDataEntity<List<String>>> deletePostReply(@Field("replyId") String replyId);

    /**
     * 点评信息
     * @param commentId
     * @param uid
     * @return
     */
    @GET("post/postcmtinfo")
    Observable<BaseDataEntity<CommentInfoEntity>> getPostCommentInfo(@Query("commentId") String commentId, @Query("uid") String uid);


    /** end 游戏详情**/

    /**
     * 帖子点赞 踩 取消
     * @param targetId
     * @param type 1.帖子 2.点评
     * @param value 1.赞 0.取消赞 -1.点踩或取消赞
     * @return
     */
    @FormUrlEncoded
    @POST("post/postvote")
    Observable<BaseDataEntity<List<String>>> votePost(@Field("targetId") String targetId, @Field("type") String type, @Field("value") String value);

    /**
     * 收藏帖子
     * @param postId
     * @return
     */
    @FormUrlEncoded
    @POST("post/postcollect")
    Observable<BaseDataEntity<List<String>>> collectPost(@Field("postId") String postId);

    /**
     *  帖子信息
     * @param postId
     * @param uid
     * @return
     */
    @GET("post/postinfo")
    Observable<BaseDataEntity<PostInfoEntity>> getPostInfo(@Query("postId") String postId, @Query("uid") String uid);

    /**
     * 删除帖子
     * @param postId
     * @return
     */
    @FormUrlEncoded
    @POST("post/delpost")
    Observable<BaseDataEntity<List<String>>> deletePost(@Field("postId") String postId);

    /**
     * 关注话题
     * @param groupId
     * @return
     */
    @FormUrlEncoded
    @POST("post/followgroup")
    Observable<BaseDataEntity<List<String>>> followGroup(@Field("groupId") String groupId);

    /**
     * 话题 详情信息
     * @param groupId
     * @param uid
     * @return
     */
    @GET("post/groupinfo")
    Observable<BaseDataEntity<GroupInfoEntity>> getGroupInfo(@Query("groupId") String groupId,@Query("uid") String uid);


    /**
     * 话题详情
     * @param page
     * @param groupId
     * @param sort 1最新 2推荐 3热门
     * @param uid
     * @return
     */
    @GET("post/grouppostlist")
    Observable<BaseListEntity<PostItemEntity>> getGroupPosts(@Query("page") String page, @Query("groupId") String groupId, @Query("sort") String sort,@Query("uid") String uid);


    /**
     * 取消关注话题
     * @param groupId
     * @return
     */
    @FormUrlEncoded
    @POST("post/unfollowgroup")
    Observable<BaseDataEntity<List<String>>> unfollowGroup(@Field("groupId") String groupId);

    /**
     * 本站版主列表
     * @param groupId
     * @return
     */
    @GET("post/groupbanzhu")
    Observable<BaseListEntity<ModeratorEntity>> getGroupModerators(@Query("groupId") String groupId);

    /**
     * 话题列表
     * @param uid
     * @return
     */
    @GET("post/grouplist")
    Observable<BaseDataEntity<DynamicGroupEntity>> getGroupList(@Query("uid") String uid);


    /** end 话题详情 **/


    @GET("game/speciallist")
    Observable<BaseListEntity<TopicItemEntity>> getSpecialTopicList(@Query("page") String page);

    /**
     * Same path and page query as getSpecialTopicList. Only the item type the response is parsed
     * into differs, so a change to the list shape returned by that path affects both methods.
     */
    @GET("game/speciallist")
    Observable<BaseListEntity<CoinMarketItemEntity>> getCoinMarketItems(@Query("page") String page);

    /**
     * 话题 详情  status
     */
    @GET("game/specialinfo")
    Observable<BaseDataEntity<TopicInfoEntity>> getSpecialTopicInfo(@Query("id") String id);

    /**
     * 话题 详情  list
     */
    @GET("game/specialdetail")
    Observable<BaseListEntity<TopicDetailEntity>> getSpecialTopicDetail(@Query("id") String id, @Query("page") String page);



    /**
     * 修改用户信息   头像 昵称 介绍  性别
     * @return
     */
    @FormUrlEncoded
    @POST("index/modify")
    Observable<BaseDataEntity<List<String>>> modifyUserInfo(@FieldMap Map<String, String> data);

    /**
     * 其他用户主页信息
     * @param uid
     * @return data = OtherUserInfoEntity
     */
    @GET("user/userhome")
    Observable<BaseDataEntity<OtherUserInfoEntity>> getOtherUserHome(@Query("uid") String uid);
    /**
     * 我的主页信息
     *
     * @return
     */
    @POST("index/ucenterinfo")
    Observable<BaseDataEntity<UserOtherInfoEntity>> getUserCenterInfo();

    /**
     * 我的等级信息
     * @return
     */
    @GET("user/levelinfo")
    Observable<BaseDataEntity<UserLevelInfo>> getLevelInfo();

    /**
     * 我的积分日志
     * @param page
     * @return
     */
    @GET("user/scorelog")
    Observable<BaseListEntity<ScoreRecordItemEntity>> getScoreLog(@Query("page") String page);

    /**
     * 积分任务
     * @return
     */
    @GET("user/scoretask")
    Observable<ScoreTaskEntity> getScoreTask();

    /**
     * 等级信息
     * @return
     */
    @GET("user/levelinfo")
    Observable<ScoreUserLevelEntity> getScoreUserLevel();


/** 我的 **/
    /**
     * 我的关注列表
     * @param page
     * @return
     */
    @GET("user/follow")
    Observable<BaseListEntity<FansItemEntity>> getFollowers(@Query("page") String page);

    /**
     * 别人的关注列表
     * @param page
     * @param uid
     * @return
     */
    @GET("user/userfollow")
    Observable<BaseListEntity<FansItemEntity>> getUserFollowing(@Query("page") String page, @Query("uid") String uid);

    /**
     * 粉丝列表
     * @param page
     * @return
     */
    @GET("user/fans")
    Observable<BaseListEntity<FansItemEntity>> getFans(@Query("page") String page);

    /**
     * 别人的 粉丝列表
     * @param page
     * @param uid
     * @return
     */
    @GET("user/userfans")
    Observable<BaseListEntity<FansItemEntity>> getUserFans(@Query("page") String page, @Query("uid") String uid);

    /**
     * 关注游戏
     * @param page
     * @return
     */
    @GET("user/followge")
    Observable<BaseListEntity<GameFollowItemEntity>> getFollowedGames(@Query("page") String page);

    /**
     * 关注话题
     * @param page
     * @param uid
     * @return
     */
    @GET("user/followgp")
    Observable<BaseListEntity<MineFollowGroupItemEntity>> getFollowedGroups(@Query("page") String page, @Query("uid") String uid);

    /**
     * 我玩过游戏
     * @param page
     * @return
     */
    @GET("user/played")
    Observable<BaseListEntity<GamePlayedItemEntity>> getPlayedGames(@Query("page") String page);

    /**
     * 别人玩过游戏
     * @param page
     * @param uid
     * @return
     */
    @GET("user/userplayed")
    Observable<BaseListEntity<GameItemEntity>> getUserPlayedGames(@Query("page") String page, @Query("uid") String uid);

    /**
     * 隐藏
     * @param gameId
     * @return
     */
    @FormUrlEncoded
    @POST("user/hideplayedgame")
    Observable<BaseDataEntity<List<String>>> hidePlayedGame(@Field("gameId") String gameId);



    /**
     * 关注别人
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("user/followuser")
    Observable<BaseDataEntity<List<String>>> followUser(@Field("uid") String uid);

    /**
     * 我的评论列表
     * @param page
     * @return
     */
    @GET("user/mycomment")
    Observable<BaseListEntity<UserCommentedItemEntity>> getMyComments(@Query("page") String page);

    /**
     * 别人的评论列表
     * @param page
     * @param uid
     * @return
     */
    @GET("user/usercomment")
    Observable<BaseListEntity<UserCommentedItemEntity>> getUserComments(@Query("page") String page, @Query("uid") String uid);
    /**
     * 我的帖子回复
     * @param page
     * @return
     */
    @GET("user/mypostscomment")
    Observable<BaseListEntity<PostReplyEntity>> getMyPostReplies(@Query("page") String page, @Query("uid") String uid);
    /**
     * 用户的帖子评论
     * @param page
     * @param uid
     * @return
     */
    @GET("user/userpostcomment")
    Observable<BaseListEntity<PostReplyEntity>> getUserPostComments(@Query("page") String page, @Query("uid") String uid);
    /**
     * 我的帖子列表
     * @param page
     * @return
     */
    @GET("user/mypost")
    Observable<BaseListEntity<PostItemEntity>> getMyPosts(@Query("page") String page, @Query("uid") String uid);

    /**
     * 我收藏的帖子列表
     * @param page
     * @param uid
     * @return
     */
    @GET("user/mycollectposts")
    Observable<BaseListEntity<PostItemEntity>> getMyCollectedPosts(@Query("page") String page, @Query("uid") String uid);

    /**
     * 别人的帖子列表
     * @param page
     * @param uid
     * @return
     */
    @GET("user/userpost")
    Observable<BaseListEntity<PostItemEntity>> getUserPosts(@Query("page") String page, @Query("uid") String uid);
    /** end 我的 **/


    @GET("index/upgrate")
    Observable<BaseDataEntity<AppUpdateEntity>> checkUpgrade();


    /**
     * Multipart request where each map key becomes a part name and each value is sent as that
     * part's body. Retrofit throws when the map itself, any key or any value is null, so callers
     * must leave out absent parts instead of mapping them to null.
     */
    @Multipart
    @POST("index/upavatar")
    Observable<BaseDataEntity<UploadAvatarEntity>> uploadAvatar(@PartMap Map<String, RequestBody> params);

    /**
     * 发布 游戏帖子
     * @param gameId
     * @param title
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("post/addpost")
    Observable<BaseDataEntity<PostPublishEntity>> publishGamePost(@Field("gameId") String gameId, @Field("title") String title, @Field("content") String content);

    /**
     * 发布 话题帖子
     * @param groupId
     * @param title
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("post/addpost")
    Observable<BaseDataEntity<PostPublishEntity>> publishGroupPost(@Field("groupId") String groupId, @Field("title") String title, @Field("content") String content);

    /**
     * 修改 自己的帖子
     * @param postId
     * @param title
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("post/updatepost")
    Observable<BaseDataEntity<List<String>>> updatePost(@Field("postId") String postId, @Field("title") String title, @Field("content") String content);

    /**
     * Title and content go as named parts, and the map adds further parts alongside them, keyed by
     * part name. The map follows the same null rules as uploadAvatar.
     */
    @Multipart
    @POST("topic/addpost")
    Observable<BaseDataEntity<List<String>>> addTopicPost(@Part("title") String title, @Part("content") String content,
                                                          @PartMap Map<String, RequestBody> params);

    /**
     * 忘记密码
     * @param mobile
     * @param code
     * @param pwd
     * @param cpwd
     * @return
     */
    @FormUrlEncoded
    @POST("index/fauth")
    Observable<BaseDataEntity<List<String>>> resetPassword(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String pwd, @Field("rpassword") String cpwd);

    /**
     * 修改密码
     * @param originPwd
     * @param newPwd
     * @param confirmPwd
     * @return
     */
    @FormUrlEncoded
    @POST("index/cauth")
    Observable<BaseDataEntity<List<String>>> changePassword(@Field("oldpwd") String originPwd, @Field("pwd") String newPwd,
                                                            @Field("cpwd") String confirmPwd);

    /**
     * 第一次设置密码   已经绑定过手机
     * @param code
     * @param pwd
     * @param cpwd
     * @return
     */
    @FormUrlEncoded
    @POST("index/setauth")
    Observable<BaseDataEntity<List<String>>> setAuthPassword(@Field("code") String code, @Field("pwd") String pwd, @Field("cpwd") String cpwd);

    /**
     * 绑定
     * @param mobile
     * @param verificationCode
     * @return
     */
    @FormUrlEncoded
    @POST("index/sobind")
    Observable<BaseDataEntity<List<String>>> bindMobile(@Field("mobile") String mobile, @Field("code") String verificationCode);

    /**
     * 修改绑定
     * @param originMobile
     * @param originCode
     * @param mobile
     * @param verificationCode
     * @return
     */
    @FormUrlEncoded
    @POST("index/cbind")
    Observable<BaseDataEntity<List<String>>> changeBindMobile(@Field("omobile") String originMobile, @Field("ocode") String originCode,
                                                              @Field("mobile") String mobile, @Field("code") String verificationCode);


    /**
     * 请求 验证码
     * @param mobile
     * @param event bind 绑定 auth 修改绑定 setpwd 找回密码
     * @return
     */
    @FormUrlEncoded
    @POST("index/scode")
    Observable<BaseDataEntity<List<String>>> requestVerificationCode(@Field("mobile") String mobile, @Field("event") String event);

    /**
     * 登录 1手机验证码登录or2邮箱登录
     *
     * @param mobile
     * @param password
     * @param type     1 手机号登录 2 邮箱登录 第三方登录 3
     * @return
     */
    @FormUrlEncoded
    @POST("index/login")
    Observable<BaseDataEntity<UserInfoEntity>> login(@Field("mobile") String mobile, @Field("password") String password,
                                                     @Field("type") String type);

    /**
     * 第三方登录
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("index/thirdlogin")
    Observable<BaseDataEntity<UserInfoEntity>> thirdPartyLogin(@FieldMap Map<String, String> params);

    /**
     * 社区资讯未读消息数
     *
     * @return
     */
    @GET("message/msgunread")
    Observable<BaseDataEntity<UnReadMsgEntity>> getUnreadMessages();


/** message **/
    /**
     * 系统消息
     *
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("message/syslist")
    Observable<BaseListEntity<NotificationSystemItemEntity>> getSystemMessages(@Field("page") String page);

    /**
     * 获赞列表
     *
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("message/zanlist")
    Observable<BaseListEntity<NotificationLikeItemEntity>> getLikeMessages(@Field("page") String page);

    /**
     * 回复列表
     *
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("message/replylist")
    Observable<BaseListEntity<NotificationReplyItemEntity>> getReplyMessages(@Field("page") String page);

    /**
     * 删除信息
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("message/delonemsg")
    Observable<BaseDataEntity<List<String>>> deleteMessage(@Field("id") String id);

    /** end  message **/

    /**
     * 分享
     * @return
     */
    @GET("index/shareapp")
    Observable<BaseDataEntity<AppShareEntity>> getShareApp();

    /**
     * 游戏 举报
     * @param obj 1 举报评论 2 帖子 3 回复
     * @param toUid 被举报人id 对应 obj 类型中的 作者id
     * @param reason
     * @param otherReason 举报类型为 其他原因时 此值不为空
     * @param targetId 举报目标id 对应 举报类型
     * @return
     */
    @FormUrlEncoded
    @POST("game/jubao")
    Observable<BaseDataEntity<List<String>>> reportGame(@Field("obj") String obj, @Field("toUid") String toUid, @Field("reason") String reason,
                                                        @Field("otherReason") String otherReason, @Field("targetId") String targetId);

/** search **/
    /**
     * 帖子搜索
     * @param keyword
     * @param type 0 所有话题 1热门话题
     * @return
     */
    @GET("search/searchdata")
    Observable<BaseDataEntity<SearchPostResultEntity>> searchPosts(@Query("page") String page, @Query("uid") String uid, @Query("keyword") String keyword, @Query("type") String type);

    /**
     * 游戏搜索
     * @param keyword
     * @param type 1 热门 2全部
     * @return
     */
    @GET("search/searchdata")
    Observable<BaseDataEntity<SearchGameResultEntity>> searchGames(@Query("page") String page, @Query("uid") String uid, @Query("keyword") String keyword, @Query("type") String type);

    /**
     * 热门搜索
     * @return
     */
    @GET("search/hotsearch")
    Observable<BaseListEntity<HotSearchItemEntity>> getHotSearchWords();

    /**
     * This parses into the same HotSearchItemEntity list as getHotSearchWords but from a different
     * path. Neither method sends a page parameter.
     */
    @GET("search/hottag")
    Observable<BaseListEntity<HotSearchItemEntity>> getHotTags();
/** end  search  **/

}
