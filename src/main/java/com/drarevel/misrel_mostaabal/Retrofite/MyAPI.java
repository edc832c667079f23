/*
 * Declares the HTTP endpoints the app calls as a Retrofit interface. Each method of the generated
 * implementation returns an unexecuted Call, which the caller runs with execute() or enqueue(),
 * and the configured converter turns the response body into the named model. Paths are relative,
 * so every request hangs off one base URL. Most put the fixed value 74 in a SchoolKey segment,
 * while the logout and exam endpoints send the key as a form field. GET methods fill path and
 * query placeholders, form POSTs send url-encoded fields, and the MainHome POSTs send a serialized
 * list as the body.
 */
package com.drarevel.misrel_mostaabal.Retrofite;

import com.drarevel.misrel_mostaabal.Absence.Model.AbsenceModel;
import com.drarevel.misrel_mostaabal.Calendar.Model.EventsModel;
import com.drarevel.misrel_mostaabal.Complaint_Suggestion.Model.CompSuggessModel;
import com.drarevel.misrel_mostaabal.Contact_Us.model.ContactUsModel;
import com.drarevel.misrel_mostaabal.Gallery.Model.GalleryModel;
import com.drarevel.misrel_mostaabal.Home.model.NewsModel;
import com.drarevel.misrel_mostaabal.HomeWork.Model.Article_Exam_model.ArticleExamModel;
import com.drarevel.misrel_mostaabal.HomeWork.Model.MultiChoiceModel;
import com.drarevel.misrel_mostaabal.HomeWork.Model.RightWrongModel;
import com.drarevel.misrel_mostaabal.HomeWork.Model.UploadDownloadModel.UploadDownloadModel;
import com.drarevel.misrel_mostaabal.LeavePermission.Model.LeavePermissionModel;
import com.drarevel.misrel_mostaabal.Messages.Model.ChatDetailaModel;
import com.drarevel.misrel_mostaabal.Messages.Model.ChatsUsersModel;
import com.drarevel.misrel_mostaabal.Messages.Model.EmployeeModel;
import com.drarevel.misrel_mostaabal.Messages.Model.MessageModel;
import com.drarevel.misrel_mostaabal.Messages.Model.TeacherModel;
import com.drarevel.misrel_mostaabal.PaperWork.Model.PaperWorkModel;
import com.drarevel.misrel_mostaabal.Profile.Model.ChildrenModel;
import com.drarevel.misrel_mostaabal.Profile.Model.EditProfileModel;
import com.drarevel.misrel_mostaabal.Profile.Model.LogOutModel;
import com.drarevel.misrel_mostaabal.Profile.Model.UserModel;
import com.drarevel.misrel_mostaabal.Results.Model.ResultModel;
import com.drarevel.misrel_mostaabal.StudentAccount.Model.AccountStudentModel;
import com.drarevel.misrel_mostaabal.StudentAccount.Model.YearsModel;
import com.drarevel.misrel_mostaabal.TableExam.Model.TableExamModel;
import com.drarevel.misrel_mostaabal.TimeTable.Model.LessonTableData;
import com.drarevel.misrel_mostaabal.TimeTable.Model.TableModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.AboutUsModel.AboutUsDetailsModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.AboutUsModel.AboutUsModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.ActivitiesModel.ActivitiesDetailsModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.ActivitiesModel.ActivitiesModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.EventsAdapter.EventsDetailsModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.HonerWallModel.HonerWallModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.IdModel.IdSchoolModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.IdModel.SchoolIdDetailsIdModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.NewsDetails.NewsDetailsModel;
import com.drarevel.misrel_mostaabal.Visitor.Model.SliderModel.SliderModel;
import com.drarevel.misrel_mostaabal.Votes.Model.ReplayVote;
import com.drarevel.misrel_mostaabal.Votes.Model.VotingModel;
import com.drarevel.misrel_mostaabal.WeeklyPlan.Model.WeeklyPlanModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MyAPI {

    /**
     * Retrofit puts studentID into {StudentID} and appends the year as ?Year=...; a null year
     * drops the query parameter, while a null studentID makes Retrofit throw
     * IllegalArgumentException when the request is built.
     */
    @GET("SchoolSevices/api/SchoolKey/74/User/{StudentID}/GetStudentQued")
    Call<AccountStudentModel> GetQuedYear(@Path("StudentID") String studentID, @Query("Year") String year);

    /**
     * Both the student ID and the type are substituted as path segments, so Retrofit path-encodes
     * each value before placing it in the URL.
     */
    @GET("SchoolSevices/api/SchoolKey/74/User/{StudentID}/GetStudentYears/{Type}")
    Call<YearsModel> GetStudentYear(@Path("StudentID") String studentID, @Path("Type") String type);

    @FormUrlEncoded
    @POST("SchoolSevices/api/SchoolKey/74/User/{StudentID}/StudentResult")
    Call<ResultModel>GetResult(@Path("StudentID") String studentID,@Field("Year") String year,@Field("Type") String type);

    @GET("SchoolSevices/api/SchoolKey/74/GetAllNews")
    Call<NewsModel> GetNews();

    /**
     * Here the language segment comes before SchoolKey, unlike the other SchoolSevices paths; for
     * example, lang "en" gives SchoolSevices/api/en/SchoolKey/74/GetEvenents.
     */
    @GET("SchoolSevices/api/{Language}/SchoolKey/74/GetEvenents")
    Call<EventsModel> GetEvents(@Path("Language") String lang);

    @GET("SchoolSevices/api/SchoolKey/74/GetSchoolGallary")
    Call<GalleryModel> GetGallery();
    @GET("SchoolSevices/api/SchoolKey/74/GetContactUsData")
    Call<ContactUsModel> GetContactUs();

    @GET("SchoolSevices/api/SchoolKey/74/User/{StudentID}/StudentLessonsTable/Term/{Term}")
    Call<TableModel> GetTable(@Path("StudentID") String studentID, @Path("Term") String term);

    /**
     * The user ID travels in the path, while ParentUserId, State and Message go as form fields;
     * the message text is URL-encoded in the body, so spaces and symbols are allowed.
     */
    @FormUrlEncoded
    @POST("SchoolSevices/api/SchoolKey/74/User/{userId}/PushContact")
    Call<CompSuggessModel> SendComplaintSuggestion(@Path("userId") String userID,@Field("ParentUserId") String parentID,@Field("State") String state,@Field("Message") String message);

    @GET("SchoolSevices/api/SchoolKey/74/User/{UserID}/UserInformation")
    Call<UserModel> GetUserInfo(@Path("UserID") String userID);

    /**
     * Both dates become path segments, inserted as given and path-encoded; this interface does not
     * fix the date format the server accepts.
     */
    @GET("SchoolSevices/api/SchoolKey/74/User/{StudentID}/GetLeavePermissions/From/{DateFrom}/To/{DateTo}")
    Call<LeavePermissionModel> GetLeavePermission(@Path("StudentID") String studentID, @Path("DateFrom") String dateFrom, @Path("DateTo") String dateTo);

    @GET("SchoolSevices/api/SchoolKey/74/User/{StudentID}/GetAbsences/From/{DateFrom}/To/{DateTo}")
    Call<AbsenceModel> GetAbsence(@Path("StudentID") String studentID, @Path("DateFrom") String dateFrom, @Path("DateTo") String dateTo);

    /**
     * The old and new passwords are sent together with username, mobile and email as form fields
     * in one request, and the student ID in the path selects the account.
     */
    @FormUrlEncoded
    @POST("SchoolSevices/api/SchoolKey/74/User/{StudentID}/EditProfile")
    Call<EditProfileModel> EditProfile(@Path("StudentID") String studentID,@Field("Username") String userName, @Field("Password") String newPass, @Field("Mobile") String mobile, @Field("Email") String email, @Field("OldPassword") String oldPass);

    @GET("SchoolSevices/api/SchoolKey/74/Parent/{ParentID}/GetChilderen")
    Call<ChildrenModel> GetChildren(@Path("ParentID") String userID);

    /**
     * This path has no SchoolKey segment. The key goes as an int form field, written as its
     * decimal text, beside the user ID and token.
     */
    @FormUrlEncoded
    @POST("SchoolSevices/api/Account/LogOut")
    Call<LogOutModel> LogOut(@Field("SchoolKey") int schoolKey, @Field("UserId") String userId, @Field("token") String token);

    @GET("SchoolSevices/api/SchoolKey/74/User/{StudentID}/GetLastVote")
    Call<VotingModel> GetVote(@Path("StudentID") String studentID);

    @FormUrlEncoded
    @POST("SchoolSevices/api/SchoolKey/74/User/{StudentID}/VoiteReplay")
    Call<ReplayVote> SetVote(@Path("StudentID") String studentID,@Field("VoiteId") String vote,@Field("OptionName") String option);

    /**
     * Paths starting with api/lastmessages sit beside SchoolSevices under the same base URL. This
     * one maps a top-level JSON array directly into an ArrayList, with no wrapper model.
     */
    @GET("api/lastmessages/Getalladminemployee/SchoolKey/74")
    Call<ArrayList<EmployeeModel>> GetEmployee();

    @GET("SchoolSevices/api/SchoolKey/74/User/{StudentID}/GetAllStudnetTeachers")
    Call<TeacherModel> GetAllTeacher(@Path("StudentID") String studentID);

    /**
     * Received and sent messages share MessageModel and differ only in the path action; both are
     * keyed by the user name string.
     */
    @GET("api/lastmessages/GetrecevedMessageBy/SchoolKey/74/User/{User}")
    Call<List<MessageModel>> GetMessage(@Path("User") String userName);

    @GET("api/lastmessages/GetsentMessageBy/SchoolKey/74/User/{User}")
    Call<List<MessageModel>> GetSentMessage(@Path("User") String userName);

    /**
     * The fixed query string stays in the URL and Retrofit appends User after it, so a name gives
     * the query id=74&uid=&User=<name>. The response body is converted straight to an Integer.
     */
    @GET("api/ParentInbox/getinpoxnumber?id=74&uid=")
    Call<Integer> GetUnreadMessCount(@Query("User") String userName);

    /**
     * Both int IDs are written in decimal into the path; for example, 12 and 40 give
     * .../userid/12/atheruserid/40.
     */
    @GET("api/lastmessages/Getmessagedatachat/SchoolKey/74/userid/{UserId}/atheruserid/{AnotherId}")
    Call<List<ChatDetailaModel>> getChatDetails(@Path("UserId") int userId, @Path("AnotherId") int atherId);


    /**
     * Adds the student ID as a third int path segment after the two user IDs and returns the same
     * ChatDetailaModel list.
     */
    @GET("api/lastmessages/Getmessagedatachataboutstuden/SchoolKey/74/userid/{UserId}/atheruserid/{AnotherId}/Student/{StudentId}")
    Call<List<ChatDetailaModel>> getChatDetailsByStudent(@Path("UserId") int userId, @Path("AnotherId") int atherId,@Path("StudentId") int studentId);

    @GET("api/lastmessages/Getchates/SchoolKey/74/userid/{UserId}")
    Call<List<ChatsUsersModel>> getChatUsers(@Path("UserId") String userId);

    /**
     * Unlike the chat detail calls, the chat-user calls take their IDs as strings.
     */
    @GET("api/lastmessages/Getchatestoparentbystudent/SchoolKey/74/userid/{UserId}/Student/{StudentId}")
    Call<List<ChatsUsersModel>> getChatUsersWitStudent(@Path("UserId") String userId,@Path("StudentId") String studentId);

    /**
     * The exam endpoints share one form of five fields (UserId, From, To, SchoolKey, SubjectId)
     * and have no path placeholders, so the caller must supply the school key on every call.
     */
    @FormUrlEncoded
    @POST("api/Exam/GetMultihoiceEXAME")
    Call<List<MultiChoiceModel>> GetMultiChoiceExam(@Field("UserId") String userId, @Field("From") String dateFrom, @Field("To") String dateTo, @Field("SchoolKey") String schoolKey, @Field("SubjectId") String subjectId);


    /**
     * Here UserId and SchoolKey are ints while the other exam calls take strings. Retrofit writes
     * an int field as its decimal text, so both encode the same way on the wire; for example, 74
     * becomes SchoolKey=74.
     */
    @FormUrlEncoded
    @POST("api/Exam/NewwhquestionExame")
    Call<List<ArticleExamModel>>GetArticleExam(@Field("UserId") int userId, @Field("From") String dateFrom, @Field("To") String dateTo, @Field("SchoolKey") int schoolKey, @Field("SubjectId") String subjectId);

    @FormUrlEncoded
    @POST("api/Exam/GetRightORwrongExame")
    Call<List<RightWrongModel>>GetRightWrongExam(@Field("UserId") String userId, @Field("From") String dateFrom, @Field("To") String dateTo, @Field("SchoolKey") String schoolKey, @Field("SubjectId") String subjectId);

    /**
     * Posts the same five form fields as the exam calls and gets back a list of
     * UploadDownloadModel; no multipart part is sent.
     */
    @FormUrlEncoded
    @POST("api/Exam/GetHomeWorkAttachments")
    Call<List<UploadDownloadModel>>UploadDownloadExam(@Field("UserId") String userId, @Field("From") String dateFrom, @Field("To") String dateTo, @Field("SchoolKey") String schoolKey, @Field("SubjectId") String subjectId);

    /**
     * The path placeholder is UserID while the parameter is named studentID; whatever value is
     * passed fills that segment.
     */
    @GET("SchoolSevices/api/SchoolKey/74/User/{UserID}/StudentExameTable/Term/{Term}")
    Call<TableExamModel> getTableExam(@Path("UserID") String studentID, @Path("Term") String term);
    /**
     * Unlike GetTable, this call takes no term and gets back a bare JSON array of LessonTableData.
     */
    @GET("SchoolSevices/api/SchoolKey/74/User/{UserID}/StudentLessonsTabledataTABLE")
    Call<List<LessonTableData>> getTableDetails(@Path("UserID") String studentID);

    /**
     * The weekly plan and paper work calls follow the same shape: one user ID in the path and a
     * bare JSON array as the response.
     */
    @GET("SchoolSevices/api/SchoolKey/74/User/{UserID}/Studentlearnplans")
    Call<List<WeeklyPlanModel>> getWeeklyPlan(@Path("UserID")String studentId);

    @GET("SchoolSevices/api/SchoolKey/74/User/{UserID}/studentAttch")
    Call<List<PaperWorkModel>> getPaperWork(@Path("UserID") String studentId);


    /**
     * /////////////////////////////////Home Slider ///////////////////
     */
    @POST("SchoolSevices/api/MainHome/getslider")
    Call<List<SliderModel>> getSlider(@Body List<IdSchoolModel> idSchoolModel);

    /**
     * The element type is written fully qualified because the EventsModel imported at the top is
     * the Calendar one. The IdSchoolModel list is serialized by the converter as a JSON array
     * body.
     */
    @POST("SchoolSevices/api/MainHome/getevents")
    Call<List<com.drarevel.misrel_mostaabal.Visitor.Model.EventsAdapter.EventsModel>> getEvents(@Body List<IdSchoolModel> idSchoolModel);

    @POST("SchoolSevices/api/MainHome/gethonerwall")
    Call<List<HonerWallModel>> getHonerWall(@Body List<IdSchoolModel> idSchoolModel);

    @POST("SchoolSevices/api/MainHome/getaboutschool")
    Call<List<AboutUsModel>> getAboutUs(@Body List<IdSchoolModel> idSchoolModel);

    @POST("SchoolSevices/api/MainHome/getactivity")
    Call<List<ActivitiesModel>> getActivities(@Body List<IdSchoolModel> idSchoolModel);

    /**
     * The by-id calls take SchoolIdDetailsIdModel instead of IdSchoolModel, still wrapped in a
     * list, and also get a list back.
     */
    @POST("SchoolSevices/api/MainHome/getnewsbyid")
    Call<List<NewsDetailsModel>> getNewsDetails(@Body List<SchoolIdDetailsIdModel> idModel);

    @POST("SchoolSevices/api/MainHome/geteventbyid")
    Call<List<EventsDetailsModel>> getEventsDetails(@Body List<SchoolIdDetailsIdModel> idModel);


    @POST("SchoolSevices/api/MainHome/getaboutschoolbyid")
    Call<List<AboutUsDetailsModel>> getAboutUsDetails(@Body List<SchoolIdDetailsIdModel> idModel);

    @POST("SchoolSevices/api/MainHome/getactivitybyid")
    Call<List<ActivitiesDetailsModel>> getActivitiesDetails(@Body List<SchoolIdDetailsIdModel> idModel);
}
