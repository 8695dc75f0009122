/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, and ApiFactory turns it into
 * working clients. get() binds it to the api base URL and sendNotification() binds it to the FCM
 * base; both use Gson and the RxJava2 call adapter. Each method's path resolves under whichever
 * base URL built the client, so a backend method called on the FCM client resolves its path on the
 * FCM host. Most methods post a HashMap that Gson writes as a JSON object. They return a cold
 * Observable that runs the request once per subscription; send alone returns a Call that the
 * caller must execute or enqueue.
 */
package net.pelvevel.isporty.networking;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import net.pelvevel.isporty.models.AllUsersResponse;
import net.pelvevel.isporty.models.BaseResponse;
import net.pelvevel.isporty.models.CommentResponse;
import net.pelvevel.isporty.models.CountriesResponse;
import net.pelvevel.isporty.models.FavouritePostResponse;
import net.pelvevel.isporty.models.HashtagsResponse;
import net.pelvevel.isporty.models.KickDetails;
import net.pelvevel.isporty.models.KickResponse;
import net.pelvevel.isporty.models.MediaResponse;
import net.pelvevel.isporty.models.NewsKicksResponse;
import net.pelvevel.isporty.models.NotificationsResponse;
import net.pelvevel.isporty.models.SearchResponse;
import net.pelvevel.isporty.models.SportTypesResponse;
import net.pelvevel.isporty.models.SportyResponse;
import net.pelvevel.isporty.models.TeamResponse;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.models.UserDetailsResponse;
import net.pelvevel.isporty.models.WatchRequestResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * ApiFactory does not enable eager validation, so Retrofit checks each method's annotations on
 * that method's first use, and a bad combination fails at call time rather than at build. Through
 * the RxJava2 adapter, an Observable<T> emits the parsed body once and then completes. A non-2xx
 * status reaches onError as an HttpException instead of onNext.
 */
public interface ApiServices {

    // send notification
    @POST("send")
    Call<HashMap> send(@Body HashMap notification);

    // login
    @POST("userLogin")
    Observable<User> login(@Body HashMap<String, Object> params);

    // registration
    @POST("registerFirstPhase")
    Observable<User> registerFirstPhase(@Body HashMap<String, Object> params);

    /**
     * Multipart form: the image part is sent as given, keeping the name and filename its creator
     * set, and each PartMap entry becomes a form part named by its key. Retrofit skips a null
     * image part, but a null map or a null value inside it makes the call throw.
     */
    @Multipart
    @POST("registerSecondPhase")
    Observable<User> registerSecondPhase(@Part MultipartBody.Part image, @PartMap HashMap<String, RequestBody> params);

    /**
     * Same multipart shape as registerSecondPhase, posted to the third registration step, with the
     * reply parsed as a User.
     */
    @Multipart
    @POST("registerThirdPhase")
    Observable<User> registerThirdPhase(@Part MultipartBody.Part image, @PartMap HashMap<String, RequestBody> params);

    // recovery password
    @POST("recoverPassword")
    Observable<BaseResponse> recoverPassword(@Body HashMap<String, String> params);

    // get sports
    @POST("getSportTypesAccToCountry")
    Observable<SportTypesResponse> getAllSportTypes(@Body HashMap<String, Object> params);

    // get countries
    @GET("getAllCountries")
    Observable<CountriesResponse> getAllCountries();

    // all Hashtags
    @POST("getSearchPageHashtags")
    Observable<HashtagsResponse> getSearchPageHashtags(@Body HashMap<String, Object> params);

    //sporty selection users
    @POST("getSportyUsers")
    Observable<SportyResponse> getSportyUsers(@Body HashMap<String, Object> params);

    // update profile
    @POST("userProfileSettingsPhase1 ")
    Observable<User> userProfileSettingsPhase1(@Body HashMap<String, Object> params);

    /**
     * Like phase 1, this sends a plain JSON body with no files; only phase 3 is multipart. The
     * updated profile comes back as a User.
     */
    @POST("userProfileSettingsPhase2")
    Observable<User> userProfileSettingsPhase2(@Body HashMap<String, Object> params);

    /**
     * Carries two file parts, the profile image and then the banner, ahead of the text fields.
     * Either part may be null to leave it out, because Retrofit drops null raw parts.
     */
    @Multipart
    @POST("userProfileSettingsPhase3")
    Observable<User> userProfileSettingsPhase3(@Part MultipartBody.Part image, @Part MultipartBody.Part banner, @PartMap HashMap<String, RequestBody> params);

    // homepage kicks
    @POST("getUserHomepageKicks")
    Observable<KickResponse> getUserHomepageKicks(@Body HashMap<String, Object> params);

    // homepage kick details
    @POST("getSpecificKickDetails")
    Observable<KickDetails> getSpecificKickDetails(@Body HashMap<String, Object> params);

    // users
    @POST("getAllUsers")
    Observable<AllUsersResponse> getAllUsers(@Body HashMap<String, Object> params);

    /**
     * Fans, watch list and getAllUsers all parse into AllUsersResponse; only the path and the
     * request map differ between them.
     */
    @POST("getUserFans")
    Observable<AllUsersResponse> getUserFans(@Body HashMap<String, Object> params);

    /**
     * Which user's watch list comes back depends only on the params map; the interface adds no
     * fields of its own.
     */
    @POST("getUserWatchList")
    Observable<AllUsersResponse> getUserWatchList(@Body HashMap<String, Object> params);

    // profile kick
    @POST("userProfilePageKicks")
    Observable<KickResponse> getUserProfilePageKicks(@Body HashMap<String, Object> params);

    /**
     * Returns UserDetailsResponse, not the User model that login and registration return, so
     * another user's profile details and the signed-in user are parsed into different types.
     */
    @POST("getSpecificUserDetails")
    Observable<UserDetailsResponse> getSpecificUserDetails(@Body HashMap<String, Object> params);

    /**
     * Favourite posts use their own response type, FavouritePostResponse, rather than the
     * KickResponse used for profile kicks.
     */
    @POST("getUserFavouritePosts")
    Observable<FavouritePostResponse> getUserFavouritePosts(@Body HashMap<String, Object> params);

    /**
     * Teams come back as a TeamResponse; adding or following a team goes through the separate
     * BaseResponse endpoints further down.
     */
    @POST("getUserTeams")
    Observable<TeamResponse> getUserTeams(@Body HashMap<String, Object> params);

    /**
     * All media for a user comes back as a MediaResponse, built from the same kind of params map
     * as the other profile calls.
     */
    @POST("getUserAllMedia")
    Observable<MediaResponse> getUserAllMedia(@Body HashMap<String, Object> params);

    /**
     * Pending watch requests come back as a WatchRequestResponse, separate from the watch list
     * itself.
     */
    @POST("getUserWatchRequests")
    Observable<WatchRequestResponse> getUserWatchRequests(@Body HashMap<String, Object> params);

    // follow user
    @POST("followUserRequest")
    Observable<BaseResponse> followUserRequest(@Body HashMap<String, Object> params);

    // unfollow user
    @POST("unFollowUserRequest")
    Observable<BaseResponse> unFollowUserRequest(@Body HashMap<String, Object> params);

    // follow user team
    @POST("followUserTeamAction")
    Observable<BaseResponse> followUserTeamAction(@Body HashMap<String, Object> params);

    // add team
    @POST("addUserTeam")
    Observable<BaseResponse> addUserTeam(@Body HashMap<String, Object> params);

    // follow user action
    @POST("followUserAction")
    Observable<BaseResponse> followUserAction(@Body HashMap<String, Object> params);

    // add kick to favourite
    @POST("addFavouriteKick")
    Observable<BaseResponse> addFavouriteKick(@Body HashMap<String, Object> params);

    // rekick a kick
    @POST("addReKick")
    Observable<BaseResponse> addReKick(@Body HashMap<String, Object> params);

    // get all user notification
    @POST("getAllNotifications")
    Observable<NotificationsResponse> getAllNotifications(@Body HashMap<String, Object> params);

    // search users and kick
    @POST("getSearchReults")
    Observable<SearchResponse> getSearchReults(@Body HashMap<String, Object> params);

    // send report issue
    @POST("reportIssue")
    Observable<NewsKicksResponse> reportIssue(@Body HashMap<String, Object> params);

    // get added news
    @POST("getAddedNews")
    Observable<NewsKicksResponse> getAddedNews(@Body HashMap<String, Object> params);

    // add fav
    @POST("addNewsFavourite")
    Observable<BaseResponse> addNewsFavourite(@Body HashMap<String, Object> params);

    // rekick a news
    @POST("addNewsReKick")
    Observable<BaseResponse> addNewsReKick(@Body HashMap<String, Object> params);

    // upload kick
    @Multipart
    @POST("addKick")
    Observable<User> addKick(@Part List<MultipartBody.Part> image, @PartMap HashMap<String, RequestBody> params);

    // add favourite kick comment
    @POST("addCommentFavourite")
    Observable<BaseResponse> addFavouriteKickComment(@Body HashMap<String, Object> params);

    // rekick a kick comment
    @POST("addCommentReKick")
    Observable<BaseResponse> addReKickComment(@Body HashMap<String, Object> params);

    // get specific hashtag details
    @POST("getSpecificHashtagDetails")
    Observable<BaseResponse> getSpecificHashtagDetails(@Body HashMap<String, Object> params);

    // get all kick comments
    @POST("getKickComments")
    Observable<CommentResponse> getKickComments(@Body HashMap<String, Object> params);

    // get specific news comment
    @POST("getSpecificNewsComment")
    Observable<CommentResponse> getSpecificNewsComment(@Body HashMap<String, Object> params);

    // add comment to kick
    @Multipart
    @POST("addKickComment")
    Observable<CommentResponse> addKickComment(@Part List<MultipartBody.Part> image, @PartMap HashMap<String, RequestBody> params);

    // add child comment kick
    @POST("addKickCommentChild")
    Observable<CommentResponse> addKickCommentChild(@Body HashMap<String, Object> params);

    // add news comment
    @POST("addNewsComment")
    Observable<CommentResponse> addNewsComment(@Body HashMap<String, Object> params);

    // delete news comment
    @POST("deleteNewsComment")
    Observable<BaseResponse> deleteNewsComment(@Body HashMap<String, Object> params);

    // DELETE NEWS COMMENT REPLY
    @POST("deleteNewsCommentReply")
    Observable<BaseResponse> deleteNewsCommentReply(@Body HashMap<String, Object> params);

    // DELETE kick comment
    @POST("deleteKickComment")
    Observable<BaseResponse> deleteKickComment(@Body HashMap<String, Object> params);

    // add news comment reply
    @POST("addCommentReply")
    Observable<CommentResponse> addNewsCommentReply(@Body HashMap<String, Object> params);

    // BLOCK AND UNBLOCK USER
    @POST("blockAndUnblockUser")
    Observable<BaseResponse> blockAndUnblockUser(@Body HashMap<String, Object> params);

    // BLOCK AND UNBLOCK KICK
    @POST("blockAndUnblockKick")
    Observable<BaseResponse> blockAndUnblockKick(@Body HashMap<String, Object> params);

    // MUTE AND UNMUTE KICK
    @POST("muteAndUnmuteKick")
    Observable<BaseResponse> muteAndUnmuteKick(@Body HashMap<String, Object> params);

    //MUTE AND UNMUTE USER
    @POST("muteAndUnmuteUser")
    Observable<BaseResponse> muteAndUnmuteUser(@Body HashMap<String, Object> params);

    // ADD COMMENT REPLY
    @POST("addCommentReply")
    Observable<BaseResponse> addCommentReply(@Body HashMap<String, Object> params);

    // DELETE USER KICK
    @POST("deleteKick")
    Observable<BaseResponse> deleteKick(@Body HashMap<String, Object> params);
}
