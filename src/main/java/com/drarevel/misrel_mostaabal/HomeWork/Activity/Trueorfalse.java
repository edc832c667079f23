/*
 * Runs a timed true-or-false exam from the exam object passed in the launching Intent, then grades
 * and uploads the student's answers. SendReq turns the exam's questions into rows for the list and
 * starts a countdown of the exam's minutes. It also wires the submit button. Both a manual submit
 * and the timer running out build graded answers and send them through Postanswers as a Volley
 * JSON POST. When the server replies "Done", ShowResult opens a dialog with each answer and the
 * total score. Every exit path (toolbar arrow, back key, dialog buttons) returns to TfExams with
 * the clear-top and clear-task flags.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.drarevel.misrel_mostaabal.HomeWork.Adapter.TF_Controller;
import com.drarevel.misrel_mostaabal.HomeWork.Adapter.adapter_Result_true_false;
import com.drarevel.misrel_mostaabal.HomeWork.Model.Chiceanswer;
import com.drarevel.misrel_mostaabal.HomeWork.Model.ChoiceModel;
import com.drarevel.misrel_mostaabal.HomeWork.Model.RightWrongModel;
import com.drarevel.misrel_mostaabal.HomeWork.Model.TFAnswerModel;
import com.drarevel.misrel_mostaabal.HomeWork.Model.TrueFalseModel;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Retrofite.MyAPI;
import com.drarevel.misrel_mostaabal.Retrofite.RetrofitClient;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class Trueorfalse extends AppCompatActivity {
    Intent intent;
    /**
     * Submit gate shared by every instance of this activity: 0 means answers may still be sent, 1
     * means a submit is in flight or done. It is reset to 0 in onCreate and on a network error.
     */
    private static int count;
    /**
     * Exam length in minutes, taken from the exam model and turned into milliseconds for the
     * countdown.
     */
    public static int time;
    Toolbar toolbar;
    RecyclerView recyclerView;
    Button submit;
    RequestQueue requestQueue;
    /**
     * Graded answers built at submit or timeout. ShowResult reads their degrees, so it must be
     * filled before any result is shown.
     */
    ArrayList<TFAnswerModel> Answers;
    int answerIndex;
    TextView TimeText,Exam_Title,Exam_Date;

    adapter_Result_true_false adapter_Result_true_false;
    private Retrofit retrofit;
    private MyAPI api;
    CountDownTimer countDownTimer;
    private SharedPreference sharedPreference;
    private RightWrongModel rightWrongModel;
    ProgressDialog progressDialog;
    String SubjectID;
    /**
     * Questions in list order. Index i here is paired with index i of the adapter's
     * selectedAnswers when grading.
     */
    ArrayList<TrueFalseModel> arrayList;
    TF_Controller trueFalsecontroller;
    /**
     * Built with the activity itself as context when the field is initialised, before onCreate
     * runs.
     */
    private SharedLang sharedLang = new SharedLang(this);
    Locale locale;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView so that whatever language it loads is in effect when the
        // layout and strings are inflated.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_trueorfalse);
        progressDialog = new ProgressDialog(this,R.style.Theme_AppCompat_DayNight_Dialog);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Loading...");
        count = 0;
        sharedPreference = new SharedPreference(this);

        toolbar = findViewById(R.id.trueorfalsetoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.TrueorFalse));
        toolbar.setTitleTextColor(Color.WHITE);

        // The arrow image follows the language code: left for "en", right for "ar". For any other
        // code no navigation icon is set.
        if (sharedLang.getLangaugeCode().equals("en")){
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }else if (sharedLang.getLangaugeCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the countdown before leaving so onFinish cannot post answers or open a
                // dialog after the user has left the exam.
                countDownTimer.cancel();
                Intent intent = new Intent(Trueorfalse.this, TfExams.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        TimeText = findViewById(R.id.examtime);
       Exam_Title = findViewById(R.id.examtitle);
       Exam_Date = findViewById(R.id.examdate);


        retrofit = RetrofitClient.getInstance();
        api = retrofit.create(MyAPI.class);



        SendReq();
    }

    public void SendReq(){
        intent = getIntent();
        // Needs a RightWrongModel extra in the Intent. Without it the following getter calls have
        // no object to work on.
        rightWrongModel = (RightWrongModel) intent.getSerializableExtra("RightWrongModel");
        SubjectID = rightWrongModel.getSubjectId();
        arrayList = new ArrayList<>();
        Exam_Title.setText(rightWrongModel.getTitle());
        String str = rightWrongModel.getDeadlineForExamination();
        // Keeps only the text before the last "T" of the deadline, dropping the time part. The
        // string must contain a "T" for substring to get a valid end index.
        String SubStr = str.substring(0,str.lastIndexOf("T"));
        Exam_Date.setText(SubStr);
        time = rightWrongModel.getExameTime();

        // Copies id, question text, correct answer and degree of each question into a
        // TrueFalseModel, so the list adapter and the grading code share one list.
        for (int i=0;i< rightWrongModel.getRightAndwrongExameBco().size();i++){
            TrueFalseModel trueFalseModel= new TrueFalseModel();
            trueFalseModel.setId(rightWrongModel.getRightAndwrongExameBco().get(i).getId());
            trueFalseModel.setQuest_body(rightWrongModel.getRightAndwrongExameBco().get(i).getQuestions());
            trueFalseModel.setQuest_answer(rightWrongModel.getRightAndwrongExameBco().get(i).getAnswer());
            trueFalseModel.setDegree(rightWrongModel.getRightAndwrongExameBco().get(i).getDegree());
            arrayList.add(trueFalseModel);
        }

        submit = findViewById(R.id.submit);
        recyclerView = findViewById(R.id.tf_rec);

        trueFalsecontroller = new TF_Controller(arrayList, Trueorfalse.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Trueorfalse.this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(trueFalsecontroller);
        // Minutes to milliseconds: a 10-minute exam gives 10 × 60 × 1000 = 600,000 ms.
        long millis = (time*60)*1000;

        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the remaining whole seconds, so a 10-minute exam counts down from about
                // 600.
                TimeText.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                TimeText.setText(R.string.finish);
                // When the time runs out with no answer selected, nothing is posted and no dialog
                // appears. Only the "finish" text is shown.
                if (!trueFalsecontroller.selectedAnswers.isEmpty()) {
                    // Grades only as many questions as there are selected answers. Answer i is
                    // compared with the correct answer of question i by exact string equality. A
                    // match earns that question's degree, anything else earns 0.
                    Answers = new ArrayList<>(arrayList.size());
                        for (int i = 0; i < trueFalsecontroller.selectedAnswers.size(); i++) {
                            TFAnswerModel answerModel = new TFAnswerModel();
                            answerModel.setId(arrayList.get(i).getId());
                            answerModel.setAnswer(trueFalsecontroller.selectedAnswers.get(i));
                            if (trueFalsecontroller.selectedAnswers.get(i).equals(arrayList.get(i).getQuest_answer())) {
                                answerModel.setDegree(arrayList.get(i).getDegree());
                            } else {
                                answerModel.setDegree(0);
                            }
                            Answers.add(answerModel);
                        }
                                Postanswers(Answers);
                                final Dialog dialog = new Dialog(Trueorfalse.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.timeout_dialog);
                                // Not cancelable, so the only way out is the button, which leaves
                                // for TfExams.
                                dialog.setCancelable(false);

                                Button ok = dialog.findViewById(R.id.sendyouranswer);
                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(Trueorfalse.this, TfExams.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                });
                                dialog.show();

                    }

            }
        }.start();



        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only once. A second tap just shows a toast, unless the error callback has
                // reset count to 0.
                if (count == 0) {
                        // The progress dialog stays up until the Volley request calls back with
                        // either a response or an error.
                        progressDialog.show();
                        Answers = new ArrayList<>(arrayList.size());

                        // Uses the same pairing and grading as onFinish: entry i of
                        // selectedAnswers against question i, full degree on an exact match,
                        // otherwise 0.
                        for (int i = 0; i < trueFalsecontroller.selectedAnswers.size(); i++) {
                            TFAnswerModel answerModel = new TFAnswerModel();
                            answerModel.setId(arrayList.get(i).getId());
                            answerModel.setAnswer(trueFalsecontroller.selectedAnswers.get(i));
                            if (trueFalsecontroller.selectedAnswers.get(i).equals(arrayList.get(i).getQuest_answer())){
                                answerModel.setDegree(arrayList.get(i).getDegree());
                            }else {
                                answerModel.setDegree(0);
                            }
                            Answers.add(answerModel);
                        }
                        Postanswers(Answers);
                        // The countdown is cancelled once the answers are queued, so onFinish
                        // cannot send them a second time.
                        countDownTimer.cancel();
                        count = 1;
                } else {
                    Toast.makeText(Trueorfalse.this, R.string.Your_answer_already_sent, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public void Postanswers(ArrayList<TFAnswerModel> Answers){
        // The stored user id must parse as an int. It forms one path segment of the POST address.
        final int Studentid = Integer.parseInt(sharedPreference.getUserId());
        // On devices below KitKat nothing is sent, and the progress dialog shown by submit is not
        // dismissed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            try {
                JSONObject jsonObject;
                JSONArray jsonArray = new JSONArray();

                for (int i = 0; i < Answers.size(); i++) {
                    jsonObject = new JSONObject();
                    // Each answer becomes an object with QuestionId, Answer and Degree, all
                    // written as strings.
                    jsonObject.put("QuestionId", String.valueOf(Answers.get(i).getId()));
                    jsonObject.put("Answer", String.valueOf(Answers.get(i).getAnswer()));
                    jsonObject.put("Degree",String.valueOf(Answers.get(i).getDegree()));

                    jsonArray.put(jsonObject);
                }

                // A new request queue is created on every call.
                requestQueue = Volley.newRequestQueue(this);
                // The address is built from the student id, a fixed segment and the subject id
                // taken from the exam model.
                JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, "https://homework.example/api/Exam/PostRightORwrongExame/" + Studentid + "/74/" + SubjectID, jsonArray
                        , new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();

                        // Expects an array of objects, each with a "Response" string. Each value
                        // is toasted, and each one equal to "Done" opens the result dialog.
                        for (int i =0;i<response.length();i++){
                            try {
                                JSONObject jsonObject = (JSONObject) response.get(i);
                                String res = jsonObject.getString("Response");
                                Toast.makeText(Trueorfalse.this, ""+res, Toast.LENGTH_SHORT).show();


                                if (res.equals("Done")){
                                    ShowResult(arrayList, trueFalsecontroller.selectedAnswers);
                                }

                            } catch (JSONException e) {
                                // An element without a "Response" string is only logged, and the
                                // loop moves on to the next one.
                                e.printStackTrace();
                            }
                        }



                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Re-opens the submit gate so the user can try again after a failed
                        // request.
                        count = 0;
                        Toast.makeText(Trueorfalse.this, getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                    }
                });

                requestQueue.add(jsonArrayRequest);
            } catch (JSONException e) {
                e.printStackTrace();
                // Errors while building the JSON are shown as a toast, and no request is queued.
                Toast.makeText(Trueorfalse.this, "" + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Null-checked because the back key can be pressed before SendReq has created the timer.
        if (countDownTimer!= null){
            countDownTimer.cancel();
        }
        Intent intent = new Intent(Trueorfalse.this, TfExams.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void ShowResult(ArrayList<TrueFalseModel> arrayList , ArrayList<String > UserAnswers){
        ArrayList<Chiceanswer> chiceanswers = new ArrayList<>();
        ArrayList<ChoiceModel> ChoiceAnswers = new ArrayList<>();
        // The two choice lists are empty because this exam has no multiple-choice part. The
        // adapter gets the questions, the raw selected answers and the graded Answers.
        adapter_Result_true_false = new adapter_Result_true_false(Trueorfalse.this,arrayList,ChoiceAnswers,UserAnswers,Answers,chiceanswers);
        View view = LayoutInflater.from(Trueorfalse.this).inflate(R.layout.show_result_true_false,null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Trueorfalse.this);
        alertDialog.setView(view);
        RecyclerView recyclerView =  view.findViewById(R.id.RecycleResult);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Trueorfalse.this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter_Result_true_false);
        final Button Ok = view.findViewById(R.id.Ok);
        final TextView Totaldegree = view.findViewById(R.id.TotalDegree);

        // Maximum score is the first question's degree times the question count, which matches the
        // real maximum only when all questions carry the same degree. For example, 5 questions of
        // degree 2 give 10.
        int TotalDegree= arrayList.get(0).getDegree()*arrayList.size();
        int Degree = 0;
        // Sums the earned degrees over every question index, so Answers must have an entry for
        // each question. For example, 3 correct answers of degree 2 show "6 From 10".
        for (int i=0;i<arrayList.size();i++){
            Degree += Answers.get(i).getDegree();
        }

            Totaldegree.setText(getResources().getString(R.string.total_degree)+ " " +Degree +" From " + TotalDegree );

        Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Trueorfalse.this, TfExams.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        // The dialog has no cancel handling of its own. The Ok button leads back to TfExams.
        alertDialog.create().show();
    }

}
