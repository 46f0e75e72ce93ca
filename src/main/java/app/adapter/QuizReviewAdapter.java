/*
 * Binds one review row per quiz question in a RecyclerView and picks one of two row layouts from
 * the item's badge. Plain questions become small HTML pages for the question, the correct answer
 * and the learner's answer. Each page is written to a shared ".temp" folder under internal storage
 * and then loaded into a web view, where MathJax from the app assets typesets any TeX. Ordering,
 * ddwtos and ddmatch questions instead parse the learner's answer string, compare it with the
 * item's label, and fill two linear layouts with OrderingQuestionView or DragDropQuestionView
 * instances. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the type
 * numbers, because a holder only looks up the views of its own layout.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.QuizEntity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.LinkConfig;
import app.api.model.UserDetails;
import app.quiz.dragdrop.DragDropQuestionView;
import app.quiz.dragdrop.OrderingQuestionView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Adapter over LinkConfig items, one per question row. The badge field picks the row kind, and
 * getIcon() picks the sub-kind of a plain question.
 */
public class QuizReviewAdapter extends RecyclerView.Adapter<QuizReviewAdapter.QuizReviewViewHolder> {

    /**
     * Context passed to the OrderingQuestionView and DragDropQuestionView constructors; layout
     * inflation and string lookups use ApplicationUtil's context instead.
     */
    public Context context;

    /**
     * Backing list, stored by reference, so a caller's changes to it are seen on the next bind. It
     * must be non-null because getItemCount calls size() on it directly.
     */
    public ArrayList<LinkConfig> items;


    /**
     * Scratch value that every getItemViewType call rewrites. After a call it holds the type of
     * the last position asked about, not of any particular row.
     */
    public int viewType=0;

    /**
     * Keeps both arguments exactly as given; nothing is copied or checked.
     */
    public QuizReviewAdapter(Context context,ArrayList<LinkConfig> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Holds either the web-view set or the layout set, never both. The constructor flag decides
     * which IDs are looked up, and the fields of the other set stay null.
     */
    public class QuizReviewViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled only when the flag is non-zero. questionWebView shows the question page,
         * correctWebView the correct-answer page and answerWebView the learner's-answer page, all
         * written in onBindViewHolder.
         */
        public CommonWebView questionWebView,correctWebView,answerWebView,feedbackWebView;
        public CustomAnimatedTextView feedbackText;
        /**
         * The answer layouts are filled only when the flag is 0. yourAnswerLayout and
         * correctAnswerLayout are cleared and refilled on every bind of an ordering or
         * drag-and-drop row.
         */
        public CustomAnimatedLinearLayout feedbackLayout,yourAnswerLayout,correctAnswerLayout,yourAnswerDragLayout;


        /**
         * The flag is not the adapter view type: onCreateViewHolder passes 1 for adapter type 0
         * and 0 for every other type. A flag of 0 therefore means the drag, drop and ordering
         * layout.
         */
        public QuizReviewViewHolder(View itemView, int viewType) {
            super(itemView);
            // Flag 0 matches the talbevel_quizreview_design_format layout. The casts assume its
            // IDs exist with these view classes.
            if(viewType==0)
            {
                yourAnswerLayout = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.your_answer);
                yourAnswerDragLayout = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.your_answer_drag);
                correctAnswerLayout = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.correct_answer);


            }else {
                // Any other flag matches talbevel_quizreview, the layout that carries the web
                // views and the feedback views.
                questionWebView = (CommonWebView) itemView.findViewById(R.id.quitionname);
                correctWebView = (CommonWebView) itemView.findViewById(R.id.correct);
                answerWebView = (CommonWebView) itemView.findViewById(R.id.answer);
                feedbackWebView = (CommonWebView) itemView.findViewById(R.id.feedbackwebview);
                feedbackText = (CustomAnimatedTextView) itemView.findViewById(R.id.feedbacktext);
                feedbackLayout = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.feedback);

            }

        }
    }

    /**
     * One row per list entry; null entries are counted too.
     */
    @Override
    public int getItemCount  () {
        return this.items.size();
    }

    /**
     * Maps the badge ignoring case: "ordering" gives 1, "ddwtos" gives 2 and "ddmatch" gives 3. A
     * null item, a null badge or any other badge gives 0. For example, a badge of "DDMatch" yields
     * 3. onCreateViewHolder uses the same numbers to pick the layout, and onBindViewHolder uses
     * them to pick the branch.
     */
    @Override
    public int getItemViewType(int position) {
        // Reset first so that a value left by the previous position never leaks into this one.
        viewType=0;
        if (items.get(position) != null) {
            if (items.get(position).badge != null) {
                if (items.get(position).badge.equalsIgnoreCase("ordering")) {
                viewType =1;
                } else if (items.get(position).badge.equalsIgnoreCase("ddwtos")) {
                    viewType =2;
                } else if (items.get(position).badge.equalsIgnoreCase("ddmatch")) {
                    viewType =3;
                }
            }
        }
        return viewType;
    }

    /**
     * Fills the holder for one position according to holder.getItemViewType(), which RecyclerView
     * takes from getItemViewType. The holder therefore has the views this branch uses, as long as
     * the two type mappings stay aligned.
     */
    @Override
    public void onBindViewHolder(final QuizReviewViewHolder holder, final int position) {

        // Declared outside the switch so that the type 2 and type 3 branches can assign them.
        QuizEntity quizEntity=null;
        ArrayList<UserDetails> arrQuestions = null;


        // Switches on the holder's own type rather than recomputing it from the item, so the
        // branch always matches the views the holder looked up.
        switch (holder.getItemViewType())
        {
            // Type 0 builds three HTML pages per question: the question heading, the correct
            // answer, and the learner's answer with a tick or cross image for choice questions.
            case 0:



                // A null title becomes an empty string so the replacements below have text to work
                // on.
                String questName= (items.get(position).getTitle()!=null?items.get(position).getTitle():"");
                // Each <p> and </p> tag becomes a newline, and Pattern.quote makes the tags match
                // literally. HTML renders a newline as whitespace, so paragraph breaks in the
                // title collapse to spaces. Example: "<p>2+2?</p>" becomes "\n2+2?\n".
                questName = questName.replaceAll(Pattern.quote("<p>"), "\n").replaceAll(Pattern.quote("</p>"),"\n");

                // The heading is the quizquestion string, then the one-based number and a colon,
                // then the title. Position 0 therefore reads as number 1, e.g. "...1: 2+2?".
                String quitionName = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizquestion) + (position+1)+": " + questName;

                // The page is a MathJax configuration script, the MathJax loader from the app
                // assets and the shared stylesheet, followed by a body holding the heading in
                // bold. The scripts run only because JavaScript is enabled on the web view before
                // loading.
                String data=" <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n\tMathJax.Hub.Config({\n" +
                        "  messageStyle: \"none\",\n" +
                        "  tex2jax: {preview: \"none\"}, " +
                        "   extensions: [\"tex2jax.js\"],\n" +
                        "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                        "    \"HTML-CSS\": {\n" +
                        "      availableFonts:[],\n" +
                        "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                        "    }\n" +
                        "  });\n" +
                        "  \n" +
                        "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                        "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                        "    FONT.loadError = function (font) {\n" +
                        "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                        "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                        "    };\n" +
                        "    FONT.firefoxFontError = function (font) {\n" +
                        "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                        "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                        "    };\n" +
                        "  });\n" +
                        "(function (HUB) {\n" +
                        "  \n" +
                        "  var MINVERSION = {\n" +
                        "    Firefox: 3.0,\n" +
                        "    Opera: 9.52,\n" +
                        "    MSIE: 6.0,\n" +
                        "    Chrome: 0.3,\n" +
                        "    Safari: 2.0,\n" +
                        "    Konqueror: 4.0,\n" +
                        "    Unknown: 10000.0 // always disable unknown browsers\n" +
                        "  };\n" +
                        "  \n" +
                        "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                        "    HUB.Config({\n" +
                        "      jax: [],                   // don't load any Jax\n" +
                        "      extensions: [],            // don't load any extensions\n" +
                        "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                        "    });\n" +
                        "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                        "  }\n" +
                        "  \n" +
                        "})(MathJax.Hub);\n" +
                        "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                        "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                        "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                        "});\n" +
                        "    </script>\n" +
                        "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>" +
                        "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"> </head><body style='margin:0;padding:0;font-family: 'Roboto-Medium', sans-serif, Arial, Helvetica, sans-serif;'><b font-family: 'Roboto-Medium';>"
                        + quitionName + "</b></body></html>";


                // Every generated page goes into one ".temp" folder beneath the app's content
                // folder under internal storage.
                String pagepath=ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";

                File fileDir=new File(pagepath);

                // mkdirs also creates any missing parent folders. Its result is not checked, so a
                // failure only shows up as an IOException when the page is written.
                if(!fileDir.exists())
                {
                    fileDir.mkdirs();
                }
                // The name depends only on the position. Question 4 always writes "qq4.html", and
                // a later bind of the same position overwrites it.
                String filename= "qq" + (position+1) + ".html";

                // The web view reads this URL only after the file below has been written, because
                // both steps run in order on this thread.
                final String filepath="file:///" + fileDir + File.separator + filename;


                File wrfile = null;
                // Writes the page bytes in the platform default encoding. If the open or write
                // fails, the error is logged and the web view is still told to load the URL, which
                // then shows whatever file is already there, if any.
                try {
                    wrfile = new File(fileDir, filename);
                    FileOutputStream os = new FileOutputStream(wrfile);
                    os.write(data.getBytes());
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }

                // The question web view is set to a software layer and JavaScript is turned on
                // before loadUrl, so the MathJax scripts in the page run when it loads.
                getQuestionWebView(holder).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                getQuestionWebView(holder).getSettings().setJavaScriptEnabled(true);
                getQuestionWebView(holder).loadUrl(filepath);

                // getIcon() selects the question kind and is called without a null check, so every
                // type 0 item needs a non-null icon. Each branch decides whether the
                // correct-answer view shows and reuses quitionName to hold the correct-answer
                // text.
                if(items.get(position).getIcon().equalsIgnoreCase("truefalse"))
                {
                    getCorrectWebView(holder).setVisibility(View.VISIBLE);

                    // For true/false the label supplies the correct answer. It is cleaned of <p>
                    // tags like the title and shown in grey after the quizcorrectanswer string.
                    String Feedback= (items.get(position).getLabel()!=null?items.get(position).getLabel():"");
                    Feedback = Feedback.replaceAll(Pattern.quote("<p>"), "\n").replaceAll(Pattern.quote("</p>"),"\n");

                    quitionName = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizcorrectanswer) + " "+"<font color='#6a6a6a'>"+Feedback+"</font>";
                }
                else if(items.get(position).getIcon().equalsIgnoreCase("multichoice"))
                {
                    // Multichoice builds the same correct-answer text from the label as true/false
                    // does.
                    getCorrectWebView(holder).setVisibility(View.VISIBLE);

                    String Feedback= (items.get(position).getLabel()!=null?items.get(position).getLabel():"");
                    Feedback = Feedback.replaceAll(Pattern.quote("<p>"), "\n").replaceAll(Pattern.quote("</p>"),"\n");

                    quitionName = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizcorrectanswer) + " "+"<font color='#6a6a6a'>"+Feedback+"</font>";
                }
                else if(items.get(position).getIcon().equalsIgnoreCase("shortanswer"))
                {
                    // For short answers the correct-answer view is hidden when isEnabled() is true
                    // and shown otherwise. Visibility is set on every bind, so a recycled holder
                    // never keeps a stale state from this branch.
                    if(items.get(position).isEnabled())
                    {

                        getCorrectWebView(holder).setVisibility(View.GONE);
                    }else{
                        getCorrectWebView(holder).setVisibility(View.VISIBLE);
                    }

                    // Short answers show the fixed shortanswer_message as the correct-answer text
                    // instead of the label.
                    quitionName = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizcorrectanswer) + " "+"<font color='#6a6a6a'>"+ApplicationUtil.getApplicatioContext().getResources().getString(R.string.shortanswer_message)+"</font>";

                }
                else if(items.get(position).getIcon().equalsIgnoreCase("essay"))
                {
                    // Essays follow the same isEnabled() visibility rule as short answers.
                    if(items.get(position).isEnabled())
                    {

                        getCorrectWebView(holder).setVisibility(View.GONE);
                    }else{
                        getCorrectWebView(holder).setVisibility(View.VISIBLE);
                    }

                    // Essays also reuse shortanswer_message rather than a string of their own.
                    quitionName = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizcorrectanswer) + " "+"<font color='#6a6a6a'>"+ApplicationUtil.getApplicatioContext().getResources().getString(R.string.shortanswer_message)+"</font>";

                }
                else if(items.get(position).getIcon().equalsIgnoreCase("singlechoice"))
                {

                    // Single choice builds its correct-answer text from the label exactly as
                    // true/false and multichoice do.
                    getCorrectWebView(holder).setVisibility(View.VISIBLE);

                    String Feedback= (items.get(position).getLabel()!=null?items.get(position).getLabel():"");
                    Feedback = Feedback.replaceAll(Pattern.quote("<p>"), "\n").replaceAll(Pattern.quote("</p>"),"\n");


                    quitionName = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizcorrectanswer) + " "+"<font color='#6a6a6a'>"+Feedback+"</font>";

                }

                // If the icon matched none of the five kinds above, quitionName still holds the
                // question heading, so this page repeats it and correctWebView keeps the
                // visibility it already had. Otherwise the page carries the correct-answer text in
                // a body without bold.
                String ansPage=" <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n\tMathJax.Hub.Config({\n" +
                        "  messageStyle: \"none\",\n" +
                        "  tex2jax: {preview: \"none\"}, " +
                        "   extensions: [\"tex2jax.js\"],\n" +
                        "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                        "    \"HTML-CSS\": {\n" +
                        "      availableFonts:[],\n" +
                        "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                        "    }\n" +
                        "  });\n" +
                        "  \n" +
                        "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                        "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                        "    FONT.loadError = function (font) {\n" +
                        "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                        "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                        "    };\n" +
                        "    FONT.firefoxFontError = function (font) {\n" +
                        "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                        "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                        "    };\n" +
                        "  });\n" +
                        "(function (HUB) {\n" +
                        "  \n" +
                        "  var MINVERSION = {\n" +
                        "    Firefox: 3.0,\n" +
                        "    Opera: 9.52,\n" +
                        "    MSIE: 6.0,\n" +
                        "    Chrome: 0.3,\n" +
                        "    Safari: 2.0,\n" +
                        "    Konqueror: 4.0,\n" +
                        "    Unknown: 10000.0 // always disable unknown browsers\n" +
                        "  };\n" +
                        "  \n" +
                        "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                        "    HUB.Config({\n" +
                        "      jax: [],                   // don't load any Jax\n" +
                        "      extensions: [],            // don't load any extensions\n" +
                        "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                        "    });\n" +
                        "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                        "  }\n" +
                        "  \n" +
                        "})(MathJax.Hub);\n" +
                        "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                        "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                        "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                        "});\n" +
                        "    </script>\n" +
                        "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>" +
                        "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"></head><body style='margin:0;padding:0;font-family: 'Roboto', sans-serif, Arial, Helvetica, sans-serif;'>"
                        + quitionName + "</body></html>";


                // The correct-answer page is "qans" plus the same one-based number, in the same
                // folder as the question page.
                String ansFileName= "qans" + (position+1) + ".html";
                String ansfilepath=ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";

                File ansFileDir=new File(ansfilepath);

                if(!ansFileDir.exists())
                {
                    ansFileDir.mkdirs();
                }

                final String ansFileUrl="file:///" + ansFileDir + File.separator + ansFileName;


                File ansFile = null;
                try {
                    ansFile = new File(ansFileDir,ansFileName);
                    FileOutputStream os = new FileOutputStream(ansFile);
                    os.write(ansPage.getBytes());
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }

                getCorrectWebView(holder).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                getCorrectWebView(holder).getSettings().setJavaScriptEnabled(true);

                // Loaded right after the file write above, with the same software-layer and
                // JavaScript setup as the question page.
                getCorrectWebView(holder).loadUrl(ansFileUrl);

                // Despite its name, url holds no link here: it holds the HTML text of the
                // learner's answer, built from getUrl().
                String url;
                // A non-null getUrl() is treated as an attempted answer. Null means not attempted,
                // and the quiz_not_attempted string is shown instead.
                if(items.get(position).getUrl()!=null)
                {
                    // Same <p> clean-up as the title and the label.
                    url= items.get(position).getUrl().replaceAll(Pattern.quote("<p>"), "\n").replaceAll(Pattern.quote("</p>"),"\n");

                    // The trailing space leaves a gap before any tick or cross image appended
                    // below.
                    url = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizmyanswer) + " " + "<font color='#6a6a6a'>" + url + "</font>" + " ";
                }
                else {

                    // An unattempted question gets the same grey font and trailing space as an
                    // answered one, so the page layout matches.
                    url = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizmyanswer) +" "+"<font color='#6a6a6a'>"+ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quiz_not_attempted)+"</font> ";
                }

                // A second dispatch on the icon builds the learner's-answer page. Choice kinds
                // append a marker image, text kinds show the answer as is, and unknown kinds copy
                // the correct-answer page.
                if(items.get(position).getIcon().equalsIgnoreCase("truefalse"))
                {



                    // No marker is added when getUrl() is null, since there is no answer to
                    // compare.
                    if(items.get(position).getUrl()!=null)
                    {
                        // An answer counts as right only if the label equals the answer and the
                        // hint equals the response hint, both ignoring case; the label and hint
                        // must be non-null here. Example: label "True", answer "true" and equal
                        // hints give the tick. A different hint gives the cross even when the text
                        // matches.
                        if((items.get(position).getLabel().equalsIgnoreCase(items.get(position).getUrl()) && items.get(position).getHint().equalsIgnoreCase(items.get(position).getResponseHint())))
                        {
                            // The tick and the cross are asset images placed in line with the text
                            // by vertical-align:middle.
                            url=url + "<img src=file:///android_asset/images/wright_check.png style='vertical-align:middle'>";
                        }else
                        {
                            url=url + "<img src=file:///android_asset/images/delete_btn_forum.png style='vertical-align:middle'>";
                        }
                    }

                    // Same MathJax header as the other pages, with the learner's-answer text,
                    // including any marker, as the body.
                    String feedbackPage=" <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n\tMathJax.Hub.Config({\n" +
                            "  messageStyle: \"none\",\n" +
                            "  tex2jax: {preview: \"none\"}, " +
                            "   extensions: [\"tex2jax.js\"],\n" +
                            "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                            "    \"HTML-CSS\": {\n" +
                            "      availableFonts:[],\n" +
                            "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                            "    }\n" +
                            "  });\n" +
                            "  \n" +
                            "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                            "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                            "    FONT.loadError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                            "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "    FONT.firefoxFontError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                            "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "  });\n" +
                            "(function (HUB) {\n" +
                            "  \n" +
                            "  var MINVERSION = {\n" +
                            "    Firefox: 3.0,\n" +
                            "    Opera: 9.52,\n" +
                            "    MSIE: 6.0,\n" +
                            "    Chrome: 0.3,\n" +
                            "    Safari: 2.0,\n" +
                            "    Konqueror: 4.0,\n" +
                            "    Unknown: 10000.0 // always disable unknown browsers\n" +
                            "  };\n" +
                            "  \n" +
                            "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                            "    HUB.Config({\n" +
                            "      jax: [],                   // don't load any Jax\n" +
                            "      extensions: [],            // don't load any extensions\n" +
                            "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                            "    });\n" +
                            "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                            "  }\n" +
                            "  \n" +
                            "})(MathJax.Hub);\n" +
                            "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                            "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                            "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                            "});\n" +
                            "    </script>\n" +
                            "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>" +
                            "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"></head><body style='margin:0;padding:0;font-family: 'Roboto', sans-serif, Arial, Helvetica, sans-serif;'>"
                            + url + "</body></html>";

                    // The learner's-answer page is "qmyans" plus the one-based number. Every
                    // branch below writes this same name, so only the branch taken in this bind
                    // decides its content.
                    String myAnswerFileName= "qmyans" + (position+1) + ".html";
                    String myAnswerPath=ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";

                    File myAnswerDir=new File(myAnswerPath);

                    if(!myAnswerDir.exists())
                    {
                        myAnswerDir.mkdirs();
                    }

                    // Built from the same folder as the file written below, so the URL and the
                    // written file always refer to the same path.
                    final String myAnswerUrl="file:///" + myAnswerDir + File.separator + myAnswerFileName;


                    File myAnswerFile = null;
                    try {
                        myAnswerFile = new File(myAnswerDir,myAnswerFileName);
                        FileOutputStream os = new FileOutputStream(myAnswerFile);
                        os.write(feedbackPage.getBytes());
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    }

                    // answerWebView gets the same software-layer and JavaScript setup before
                    // loading.
                    getAnswerWebView(holder).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    getAnswerWebView(holder).getSettings().setJavaScriptEnabled(true);

                    getAnswerWebView(holder).loadUrl(myAnswerUrl);
                }
                else if(items.get(position).getIcon().equalsIgnoreCase("multichoice"))
                {
                    // Multichoice applies the same two-part test, label against answer and hint
                    // against response hint, before choosing the marker.
                    if(items.get(position).getUrl()!=null)
                    {
                        if((items.get(position).getLabel().equalsIgnoreCase(items.get(position).getUrl()) && items.get(position).getHint().equalsIgnoreCase(items.get(position).getResponseHint())))
                        {
                            url=url + "<img src=file:///android_asset/images/wright_check.png style='vertical-align:middle'>";
                        }else
                        {
                            url=url + "<img src=file:///android_asset/images/delete_btn_forum.png style='vertical-align:middle'>";
                        }
                    }

                    // Identical to the true/false answer page except that text-align:right aligns
                    // the body to the right.
                    String feedbackPage=" <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n\tMathJax.Hub.Config({\n" +
                            "  messageStyle: \"none\",\n" +
                            "  tex2jax: {preview: \"none\"}, " +
                            "   extensions: [\"tex2jax.js\"],\n" +
                            "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                            "    \"HTML-CSS\": {\n" +
                            "      availableFonts:[],\n" +
                            "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                            "    }\n" +
                            "  });\n" +
                            "  \n" +
                            "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                            "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                            "    FONT.loadError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                            "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "    FONT.firefoxFontError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                            "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "  });\n" +
                            "(function (HUB) {\n" +
                            "  \n" +
                            "  var MINVERSION = {\n" +
                            "    Firefox: 3.0,\n" +
                            "    Opera: 9.52,\n" +
                            "    MSIE: 6.0,\n" +
                            "    Chrome: 0.3,\n" +
                            "    Safari: 2.0,\n" +
                            "    Konqueror: 4.0,\n" +
                            "    Unknown: 10000.0 // always disable unknown browsers\n" +
                            "  };\n" +
                            "  \n" +
                            "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                            "    HUB.Config({\n" +
                            "      jax: [],                   // don't load any Jax\n" +
                            "      extensions: [],            // don't load any extensions\n" +
                            "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                            "    });\n" +
                            "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                            "  }\n" +
                            "  \n" +
                            "})(MathJax.Hub);\n" +
                            "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                            "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                            "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                            "});\n" +
                            "    </script>\n" +
                            "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>" +
                            "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"></head><body style='margin:0;padding:0;font-family: 'Roboto', sans-serif, Arial, Helvetica, sans-serif;text-align:right;'>"
                            + url + "</body></html>";

                    // Same file name and folder as the other branches, so this overwrites the page
                    // for this position.
                    String myAnswerFileName= "qmyans" + (position+1) + ".html";
                    String myAnswerPath=ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";

                    File myAnswerDir=new File(myAnswerPath);

                    if(!myAnswerDir.exists())
                    {
                        myAnswerDir.mkdirs();
                    }

                    String myAnswerUrl="file:///" + myAnswerDir + File.separator + myAnswerFileName;


                    File myAnswerFile = null;
                    try {
                        myAnswerFile = new File(myAnswerDir,myAnswerFileName);
                        FileOutputStream os = new FileOutputStream(myAnswerFile);
                        os.write(feedbackPage.getBytes());
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    }

                    getAnswerWebView(holder).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    getAnswerWebView(holder).getSettings().setJavaScriptEnabled(true);
                    getAnswerWebView(holder).loadUrl(myAnswerUrl);
                }
                else if(items.get(position).getIcon().equalsIgnoreCase("shortanswer"))
                {
                    // Short answers get no tick or cross. The page shows only the answer text or
                    // the not-attempted string.
                    String feedbackPage=" <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n\tMathJax.Hub.Config({\n" +
                            "  messageStyle: \"none\",\n" +
                            "  tex2jax: {preview: \"none\"}, " +
                            "   extensions: [\"tex2jax.js\"],\n" +
                            "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                            "    \"HTML-CSS\": {\n" +
                            "      availableFonts:[],\n" +
                            "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                            "    }\n" +
                            "  });\n" +
                            "  \n" +
                            "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                            "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                            "    FONT.loadError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                            "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "    FONT.firefoxFontError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                            "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "  });\n" +
                            "(function (HUB) {\n" +
                            "  \n" +
                            "  var MINVERSION = {\n" +
                            "    Firefox: 3.0,\n" +
                            "    Opera: 9.52,\n" +
                            "    MSIE: 6.0,\n" +
                            "    Chrome: 0.3,\n" +
                            "    Safari: 2.0,\n" +
                            "    Konqueror: 4.0,\n" +
                            "    Unknown: 10000.0 // always disable unknown browsers\n" +
                            "  };\n" +
                            "  \n" +
                            "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                            "    HUB.Config({\n" +
                            "      jax: [],                   // don't load any Jax\n" +
                            "      extensions: [],            // don't load any extensions\n" +
                            "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                            "    });\n" +
                            "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                            "  }\n" +
                            "  \n" +
                            "})(MathJax.Hub);\n" +
                            "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                            "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                            "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                            "});\n" +
                            "    </script>\n" +
                            "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>" +
                            "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"></head><body style='margin:0;padding:0;font-family: 'Roboto', sans-serif, Arial, Helvetica, sans-serif;'>"
                            + url + "</body></html>";

                    String myAnswerFileName= "qmyans" + (position+1) + ".html";
                    String myAnswerPath=ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";

                    File myAnswerDir=new File(myAnswerPath);

                    if(!myAnswerDir.exists())
                    {
                        myAnswerDir.mkdirs();
                    }

                    String myAnswerUrl="file:///" + myAnswerDir + File.separator + myAnswerFileName;


                    File myAnswerFile = null;
                    try {
                        myAnswerFile = new File(myAnswerDir,myAnswerFileName);
                        FileOutputStream os = new FileOutputStream(myAnswerFile);
                        os.write(feedbackPage.getBytes());
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    }

                    getAnswerWebView(holder).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    getAnswerWebView(holder).getSettings().setJavaScriptEnabled(true);
                    getAnswerWebView(holder).loadUrl(myAnswerUrl);
                }
                else if(items.get(position).getIcon().equalsIgnoreCase("essay"))
                {
                    // Essays are shown like short answers, but the body style sets only margin and
                    // padding and leaves the font to style.css.
                    String feedbackPage=" <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n\tMathJax.Hub.Config({\n" +
                            "  messageStyle: \"none\",\n" +
                            "  tex2jax: {preview: \"none\"}, " +
                            "   extensions: [\"tex2jax.js\"],\n" +
                            "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                            "    \"HTML-CSS\": {\n" +
                            "      availableFonts:[],\n" +
                            "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                            "    }\n" +
                            "  });\n" +
                            "  \n" +
                            "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                            "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                            "    FONT.loadError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                            "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "    FONT.firefoxFontError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                            "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "  });\n" +
                            "(function (HUB) {\n" +
                            "  \n" +
                            "  var MINVERSION = {\n" +
                            "    Firefox: 3.0,\n" +
                            "    Opera: 9.52,\n" +
                            "    MSIE: 6.0,\n" +
                            "    Chrome: 0.3,\n" +
                            "    Safari: 2.0,\n" +
                            "    Konqueror: 4.0,\n" +
                            "    Unknown: 10000.0 // always disable unknown browsers\n" +
                            "  };\n" +
                            "  \n" +
                            "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                            "    HUB.Config({\n" +
                            "      jax: [],                   // don't load any Jax\n" +
                            "      extensions: [],            // don't load any extensions\n" +
                            "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                            "    });\n" +
                            "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                            "  }\n" +
                            "  \n" +
                            "})(MathJax.Hub);\n" +
                            "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                            "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                            "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                            "});\n" +
                            "    </script>\n" +
                            "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>" +
                            "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"></head><body style='margin:0;padding:0;'>"
                            + url + "</body></html>";

                    String myAnswerFileName= "qmyans" + (position+1) + ".html";
                    String myAnswerPath=ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";

                    File myAnswerDir=new File(myAnswerPath);

                    if(!myAnswerDir.exists())
                    {
                        myAnswerDir.mkdirs();
                    }

                    String myAnswerUrl="file:///" + myAnswerDir + File.separator + myAnswerFileName;


                    File myAnswerFile = null;
                    try {
                        myAnswerFile = new File(myAnswerDir,myAnswerFileName);
                        FileOutputStream os = new FileOutputStream(myAnswerFile);
                        os.write(feedbackPage.getBytes());
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    }

                    getAnswerWebView(holder).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    getAnswerWebView(holder).getSettings().setJavaScriptEnabled(true);
                    getAnswerWebView(holder).loadUrl(myAnswerUrl);
                }

                else if(items.get(position).getIcon().equalsIgnoreCase("singlechoice"))
                {

                    // Single choice applies the same label-and-hint test as true/false before
                    // appending the marker.
                    if(items.get(position).getUrl()!=null)
                    {
                        if((items.get(position).getLabel().equalsIgnoreCase(items.get(position).getUrl()) && items.get(position).getHint().equalsIgnoreCase(items.get(position).getResponseHint())))
                        {

                            url=url + "<img src=file:///android_asset/images/wright_check.png style='vertical-align:middle'>";
                        }else
                        {
                            url=url + "<img src=file:///android_asset/images/delete_btn_forum.png style='vertical-align:middle'>";

                        }

                    }



                    // Same page layout as the true/false answer page, with the learner's answer
                    // and marker as the body.
                    String feedbackPage=" <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n\tMathJax.Hub.Config({\n" +
                            "  messageStyle: \"none\",\n" +
                            "  tex2jax: {preview: \"none\"}, " +
                            "   extensions: [\"tex2jax.js\"],\n" +
                            "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                            "    \"HTML-CSS\": {\n" +
                            "      availableFonts:[],\n" +
                            "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                            "    }\n" +
                            "  });\n" +
                            "  \n" +
                            "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                            "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                            "    FONT.loadError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                            "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "    FONT.firefoxFontError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                            "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "  });\n" +
                            "(function (HUB) {\n" +
                            "  \n" +
                            "  var MINVERSION = {\n" +
                            "    Firefox: 3.0,\n" +
                            "    Opera: 9.52,\n" +
                            "    MSIE: 6.0,\n" +
                            "    Chrome: 0.3,\n" +
                            "    Safari: 2.0,\n" +
                            "    Konqueror: 4.0,\n" +
                            "    Unknown: 10000.0 // always disable unknown browsers\n" +
                            "  };\n" +
                            "  \n" +
                            "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                            "    HUB.Config({\n" +
                            "      jax: [],                   // don't load any Jax\n" +
                            "      extensions: [],            // don't load any extensions\n" +
                            "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                            "    });\n" +
                            "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                            "  }\n" +
                            "  \n" +
                            "})(MathJax.Hub);\n" +
                            "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                            "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                            "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                            "});\n" +
                            "    </script>\n" +
                            "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>" +
                            "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"></head><body style='margin:0;padding:0;font-family: 'Roboto', sans-serif, Arial, Helvetica, sans-serif;'>"
                            + url + "</body></html>";

                    String myAnswerFileName= "qmyans" + (position+1) + ".html";
                    String myAnswerPath=ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";

                    File myAnswerDir=new File(myAnswerPath);

                    if(!myAnswerDir.exists())
                    {
                        myAnswerDir.mkdirs();
                    }

                    final String myAnswerUrl="file:///" + myAnswerDir + File.separator + myAnswerFileName;


                    File myAnswerFile = null;
                    try {
                        myAnswerFile = new File(myAnswerDir,myAnswerFileName);
                        FileOutputStream os = new FileOutputStream(myAnswerFile);
                        os.write(feedbackPage.getBytes());
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    }

                    getAnswerWebView(holder).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    getAnswerWebView(holder).getSettings().setJavaScriptEnabled(true);

                    getAnswerWebView(holder).loadUrl(myAnswerUrl);
                }
                else
                {
                    // other question types show the correct-answer page in the answer view as well
                    String myAnswerFileName= "qmyans" + (position+1) + ".html";
                    String myAnswerPath=ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";

                    File myAnswerDir=new File(myAnswerPath);

                    if(!myAnswerDir.exists())
                    {
                        myAnswerDir.mkdirs();
                    }

                    String myAnswerUrl="file:///" + myAnswerDir + File.separator + myAnswerFileName;


                    File myAnswerFile = null;
                    try {
                        myAnswerFile = new File(myAnswerDir,myAnswerFileName);
                        FileOutputStream os = new FileOutputStream(myAnswerFile);
                        // The content is ansPage built earlier, so any change to that page's text
                        // changes both the correct-answer and the answer view for these kinds.
                        os.write(ansPage.getBytes());
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    }

                    getAnswerWebView(holder).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    getAnswerWebView(holder).getSettings().setJavaScriptEnabled(true);
                    getAnswerWebView(holder).loadUrl(myAnswerUrl);
                }


                break;
            // Type 1 (the ordering badge) compares the learner's order with the label. If they
            // match it shows one view; if not, it shows the learner's order and the correct order
            // together.
            case 1:
                // Views added in an earlier bind of this recycled holder are removed first;
                // without this, each bind would stack another question view into the layouts.
                getYourAnswerLayout(holder).removeAllViews();
                getCorrectAnswerLayout(holder).removeAllViews();

                QuizEntity answerEntity=new QuizEntity();
                items.get(position).getSubtitle();
                answerEntity.getAllAnswers(null);



                // Only PatternSyntaxException is caught; any other runtime exception from parsing
                // or view construction propagates out of the bind.
                try {
                    String ans=(items.get(position).getUrl()!=null?items.get(position).getUrl():"");
                    // The stored answer is two parts joined by the literal separator "#||&&|#|",
                    // which Pattern.quote keeps from being read as regex. Example:
                    // "A,B,C#||&&|#|B,A,C" gives ar[0] "A,B,C" and ar[1] "B,A,C". split always
                    // returns at least one element, so ar[0] exists even for an empty string.
                    String ar[] = ans.split(Pattern.quote("#||&&|#|"));
                    // The first part is the one compared against the label.
                    String answerStr = ar[0];
                    // The second part is what the learner's view shows when the answer is wrong.
                    // It is empty when no separator is present.
                    String answerStr2 = ar.length > 1 ? ar[1] : "";
                    // A case-insensitive match with the label counts as correct. Only the
                    // learner's view is shown, built from the label itself, and the correct-answer
                    // layout is hidden.
                    if (answerStr != null && answerStr.equalsIgnoreCase(items.get(position).getLabel())) {
                        OrderingQuestionView yourAnswerView = new OrderingQuestionView(context, items.get(position).badge, items.get(position).getLabel(), "reviewscreen");
                        getYourAnswerLayout(holder).addView(yourAnswerView);
                        getCorrectAnswerLayout(holder).setVisibility(View.GONE);
                    } else if (items.get(position).getLabel() != null && !items.get(position).getLabel().equalsIgnoreCase(answerStr)) {
                        // Runs only for a non-null label that differs from the first part. With a
                        // null label neither branch runs and both layouts stay empty after the
                        // clearing above.
                        ArrayList<UserDetails> correctAnswers = answerEntity.getAllAnswers(items.get(position).getDescription());
                        // The correct order is rebuilt from getDescription() through getAllAnswers
                        // by joining each entry's getUsername() with commas.
                        String corrext = "";
                        for (int v = 0; v < correctAnswers.size(); v++) {
                            corrext = corrext + correctAnswers.get(v).getUsername() + ",";
                        }
                        // Drops the trailing comma: entries "A", "B", "C" build "A,B,C," and end
                        // up as "A,B,C".
                        corrext = corrext.substring(0, corrext.length() - 1);
                        getCorrectAnswerLayout(holder).setVisibility(View.VISIBLE);

                        // "forquestion" and "reviewscreen" are mode strings passed to
                        // OrderingQuestionView. The correct view gets the rebuilt order and the
                        // learner's view gets the second answer part.
                        OrderingQuestionView correctAnswerView = new OrderingQuestionView(context, items.get(position).badge, corrext, "forquestion");
                        OrderingQuestionView yourAnswerView = new OrderingQuestionView(context, items.get(position).badge, answerStr2, "reviewscreen");

                        getYourAnswerLayout(holder).addView(yourAnswerView);
                        getCorrectAnswerLayout(holder).addView(correctAnswerView);



                    }
                }catch (PatternSyntaxException e)
                { }

                break;
            // Type 2 (ddwtos) and type 3 (ddmatch) parse the same way. The answer string is a list
            // of entries separated by "|||", and each entry is a record separated by "|" whose
            // third field is the learner's choice.
            case 2:
                // Cleared for the same recycled-holder reason as the ordering rows.
                getYourAnswerLayout(holder).removeAllViews();
                getCorrectAnswerLayout(holder).removeAllViews();
                // A fresh QuizEntity per bind supplies getAllAnswers for the answer list passed to
                // every DragDropQuestionView below.
                quizEntity=new QuizEntity();
                quizEntity.getAllAnswers(items.get(position).getDescription());
                try{
                // A null answer becomes "", which splits into a single empty entry.
                String ans=(items.get(position).getUrl()!=null?items.get(position).getUrl():"");

                // The regex "\\|\\|\\|" matches three literal bars. Example: "a|b|X|||c|d|Y" gives
                // the entries "a|b|X" and "c|d|Y".
                List<String> answStr=  Arrays.asList(ans.split("\\|\\|\\|"));
                // answerParts keeps each entry split on single bars, e.g. ["a","b","X"], and is
                // handed to the learner's DragDropQuestionView.
                ArrayList<List<String>> answerParts = new ArrayList<>();
                for (int u = 0; u < answStr.size(); u++) {
                    answerParts.add(Arrays.asList(answStr.get(u).split("\\|")));
                }
                // joinedAnswer collects each entry's third field, or "" when the entry has fewer
                // than three fields, and follows each with "|||".
                String joinedAnswer="";
                for(String ss : answStr){
                    String [] tt = ss.split("\\|");
                    joinedAnswer=joinedAnswer+ (tt.length > 2 ? tt[2] : "") +"|||";
                }
                // Removes the final "|||". split always yields at least one entry, so the string
                // is at least three characters long and the end index is never negative. Example:
                // "X|||Y|||" becomes "X|||Y", and an empty answer becomes "".
                joinedAnswer = joinedAnswer.substring(0, joinedAnswer.length() -3);

                // The rebuilt choices must equal the label ignoring case; e.g. the label "x|||y"
                // matches "X|||Y". On a match only one view is shown and the correct layout is
                // hidden.
                if (joinedAnswer != null && joinedAnswer.equalsIgnoreCase(items.get(position).getLabel())) {
                    // Here "QuizReview" is the second argument and the third and fourth are null.
                    // In the mismatch branch below, the second argument carries mine instead. Both
                    // take their items from getAllAnswers(getDescription()).
                    DragDropQuestionView yourAnswerView = new DragDropQuestionView(context, "QuizReview", null, null, items.get(position).getTitle(),items.get(position).getIcon(), quizEntity.getAllAnswers(items.get(position).getDescription()),null);
                    getYourAnswerLayout(holder).addView(yourAnswerView);
                    getCorrectAnswerLayout(holder).setVisibility(View.GONE);
                } else if (items.get(position).getLabel() != null && !items.get(position).getLabel().equalsIgnoreCase(joinedAnswer)) {
                    // arrQuestions is the list from getAllAnswers(getDescription()), and each
                    // entry's getCountry() is matched against the learner's choices.
                    arrQuestions = quizEntity.getAllAnswers(items.get(position).getDescription());
                    String mine = "";
                    // For every learner entry, each list position whose getCountry() equals that
                    // entry's third field, ignoring case, is appended one-based. Example:
                    // countries ["X","Y","Z"] and choices Y then X give "2,1,". Repeated countries
                    // add every matching position, and the trailing comma is kept.
                    for (String c : answStr) {
                        for (int u = 0; u < arrQuestions.size(); u++) {
                            String[] ar = c.split("\\|");
                            String usercountry = arrQuestions.get(u).getCountry();
                            if (ar.length > 2 && ar[2].equalsIgnoreCase(usercountry)) {
                                mine = mine + (u + 1) + ",";
                            }
                        }

                    }
                    // Hidden here and made visible again after the learner's view is added, so the
                    // correct layout is visible when the branch ends.
                    getCorrectAnswerLayout(holder).setVisibility(View.GONE);

                    // The learner's view gets the position string and the split entries, with
                    // "QuizReview" as the fourth argument.
                    DragDropQuestionView yourAnswerView = new DragDropQuestionView(context,mine, answerParts, "QuizReview", items.get(position).getTitle(),items.get(position).getIcon(), quizEntity.getAllAnswers(items.get(position).getDescription()),null);
                    getYourAnswerLayout(holder).addView(yourAnswerView);
                    getCorrectAnswerLayout(holder).setVisibility(View.VISIBLE);
                    // The correct view gets null for the position string and the entries, so it is
                    // built only from the title, the icon and the answer list.
                    DragDropQuestionView correctAnswerView = new DragDropQuestionView(context, null, null, "QuizReview", items.get(position).getTitle(),items.get(position).getIcon(), quizEntity.getAllAnswers(items.get(position).getDescription()),null);
                    getCorrectAnswerLayout(holder).addView(correctAnswerView);

                }
                }catch (PatternSyntaxException e){}
                break;

            // Same flow as type 2. The only difference is that the third fields are read from
            // answerParts instead of re-splitting the raw entries.
            case 3:
                getYourAnswerLayout(holder).removeAllViews();
                getCorrectAnswerLayout(holder).removeAllViews();
                quizEntity=new QuizEntity();
                quizEntity.getAllAnswers(items.get(position).getDescription());

try {
    // A null answer becomes "", giving one empty entry and an empty joinedAnswer after trimming.
    String ans = (items.get(position).getUrl() != null ? items.get(position).getUrl() : "");

    List<String> answStr = Arrays.asList(ans.split("\\|\\|\\|"));

    ArrayList<List<String>> answerParts = new ArrayList<>();
    for (int u = 0; u < answStr.size(); u++) {
        answerParts.add(Arrays.asList(answStr.get(u).split("\\|")));
    }
    String joinedAnswer = "";
    // Entries with fewer than three fields add an empty choice. Example: ["a","b","X"] and
    // ["c","d"] build "X||||||", which trims to "X|||".
    for (int uu = 0; uu < answerParts.size(); uu++) {
        joinedAnswer = joinedAnswer + (answerParts.get(uu).size() > 2 ? answerParts.get(uu).get(2) : "") + "|||";
    }
    joinedAnswer = joinedAnswer.substring(0, joinedAnswer.length() - 3);

    // Same case-insensitive comparison with the label as type 2; a null label skips both branches.
    if (joinedAnswer != null && joinedAnswer.equalsIgnoreCase(items.get(position).getLabel())) {
        DragDropQuestionView yourAnswerView = new DragDropQuestionView(context, "QuizReview", null, null, items.get(position).getTitle(), items.get(position).getIcon(), quizEntity.getAllAnswers(items.get(position).getDescription()),null);
        getYourAnswerLayout(holder).addView(yourAnswerView);
        getCorrectAnswerLayout(holder).setVisibility(View.GONE);
    } else if (items.get(position).getLabel() != null && !items.get(position).getLabel().equalsIgnoreCase(joinedAnswer)) {
        arrQuestions = quizEntity.getAllAnswers(items.get(position).getDescription());
        String mine = "";

        // The outer loop runs over the learner's entries, so mine keeps their order. The inner
        // loop adds every matching one-based position in the answer list.
        for (int r = 0; r < answerParts.size(); r++) {
            for (int u = 0; u < arrQuestions.size(); u++) {
                String usercountry = arrQuestions.get(u).getCountry();
                if (answerParts.get(r).size() > 2 && answerParts.get(r).get(2).equalsIgnoreCase(usercountry)) {
                    mine = mine + (u + 1) + ",";
                }
            }
        }

        getCorrectAnswerLayout(holder).setVisibility(View.GONE);

        // Constructed exactly like the type 2 learner's view, from mine and the split entries.
        DragDropQuestionView yourAnswerView = new DragDropQuestionView(context, mine,answerParts, "QuizReview", items.get(position).getTitle(), items.get(position).getIcon(), quizEntity.getAllAnswers(items.get(position).getDescription()),null);

        getYourAnswerLayout(holder).addView(yourAnswerView);
        getCorrectAnswerLayout(holder).setVisibility(View.VISIBLE);


        // The correct-answer view, built without any learner data.
        DragDropQuestionView correctAnswerView = new DragDropQuestionView(context, null, null, "QuizReview", items.get(position).getTitle(), items.get(position).getIcon(), quizEntity.getAllAnswers(items.get(position).getDescription()),null);
        getCorrectAnswerLayout(holder).addView(correctAnswerView);


    }
}catch (PatternSyntaxException e){}
                break;

        }
    }

    /**
     * Inflates the layout for the type from getItemViewType and builds the holder with the
     * matching lookup flag. Inflation uses ApplicationUtil.context and passes false for
     * attachToRoot, leaving RecyclerView to attach the row.
     */
    @Override
    public QuizReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        QuizReviewViewHolder viewHolder=null;
        switch (viewType)
        {
            case 0:
                itemView= LayoutInflater.from(ApplicationUtil.context).inflate(R.layout.talbevel_quizreview, parent, false);
                // Flag 1 makes the holder look up the web views that talbevel_quizreview contains.
                viewHolder = new QuizReviewViewHolder(itemView,1);
                break;

            // Types 1, 2 and 3 share the design_format layout, and flag 0 makes the holder look up
            // its answer layouts.
            default:itemView= LayoutInflater.from(ApplicationUtil.context).inflate(R.layout.talbevel_quizreview_design_format, parent, false);
                viewHolder = new QuizReviewViewHolder(itemView,0);
                break;
        }
        return viewHolder;
    }

    /**
     * Returns null for holders built for types 1 to 3, since only the type 0 holder looks up the
     * web views.
     */
    public static CommonWebView getQuestionWebView(QuizReviewViewHolder holder) {
        return holder.questionWebView;
    }

    /**
     * Returns null for holders built for types 1 to 3, as with the question view.
     */
    public static CommonWebView getCorrectWebView(QuizReviewViewHolder holder) {
        return holder.correctWebView;
    }

    /**
     * Returns null for holders built for types 1 to 3, as with the other web-view getters.
     */
    public static CommonWebView getAnswerWebView(QuizReviewViewHolder holder) {
        return holder.answerWebView;
    }

    /**
     * Returns null for holders built for type 0; holders for types 1 to 3 always have it.
     */
    public static CustomAnimatedLinearLayout getYourAnswerLayout(QuizReviewViewHolder holder) {
        return holder.yourAnswerLayout;
    }

    /**
     * Returns null for holders built for type 0, as with the learner's-answer layout.
     */
    public static CustomAnimatedLinearLayout getCorrectAnswerLayout(QuizReviewViewHolder holder) {
        return holder.correctAnswerLayout;
    }
}
