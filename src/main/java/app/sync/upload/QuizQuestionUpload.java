/*
 * Sends one quiz question to SERVICE_URL plus /mod/quizQuesFile.php as a multipart form and
 * records the server's question id locally. createRequestParams builds the form from the
 * QuizQuestion given by getEntityDTO. Common fields come first, then fields for the truefalse,
 * shortanswer, multichoice or essay type, and the access token last. The first run uploads and
 * keeps the reply in response. A later run calls handleResponse, which parses JSON and, on status
 * "1", writes the returned qid into the question row chosen by entityId. Because of this,
 * setEntityID must be called before the reply is handled.
 */
package app.sync.upload;

import android.content.ContentValues;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.QuizQuestion;

import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class QuizQuestionUpload extends SyncBaseActivity implements Runnable {

	public Object response = null;

	public QuizQuestionUpload() {
		entityClassName = QuizQuestionUpload.class.getName();
		serviceName = ApplicationConstantBase.SERVICE_URL + "/mod/quizQuesFile.php";
		setIsPrior(true);
		initializeLogger();
	}

	/**
	 * On status "1", the question row gets q_server_id=qid and is_sync=1, answer rows keyed by the
	 * old id are deleted, and a QuizQuestion carrying only serverId is stored in serviceResponse.
	 * Any other status fires worker failure. A missing key makes org.json throw, which is also
	 * reported as worker failure.
	 */
	public final void handleResponse() {

		try {

			if (this.response != null) {
				org.json.JSONObject json = new org.json.JSONObject(
						response.toString());
				String status = json.getString("status");
				if (status != null) {
					if (status.equalsIgnoreCase("1")) {
						String qid = json.getString("qid");
						ApplicationUtil applicationUtil = ApplicationUtil
								.getInstance();
						ContentValues contentValues = new ContentValues();
						contentValues.put("q_server_id", qid);
						contentValues.put("is_sync", "1");
						// The same entityId is inserted unquoted into both conditions, so only a
						// row whose id and q_server_id both equal it is updated. Example: entityId
						// 17 gives "id=17 and q_server_id=17".
						applicationUtil
								.updateDataInDB("question", contentValues, context,
										"id=" + entityId + " and q_server_id="
												+ entityId, null);
						// This runs after the update, so answers are removed by the old key 17,
						// not by the new qid.
						applicationUtil.deleteRowInTable("answer",
								"where q_server_id=" + entityId, context);
						QuizQuestion question = new QuizQuestion();
						question.serverId = qid;
						serviceResponse = question;

						SyncEventManager.getInstance().fireWorkerSucceed(this);
					} else {
						// If message is also absent, getString throws and the catch block reports
						// the worker failure instead.
						MLog.warn("ADD QUIZ question Exception with status "
								+ status + "and message"
								+ json.getString("message"));

						this.networkFailedMessage = this.serviceName
								+ this.serviceURL;
						SyncEventManager.getInstance().fireWorkerFailed(this);
					}
				}
			}

		} catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}

	}

	@Override
	public void createRequestParams() {

		try {

			QuizQuestion questionDTO = (QuizQuestion) this.getEntityDTO();

			MultipartEntity reqEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			// The wsfunction part carries the same full URL that becomes serviceURL at the end of
			// this method.
			StringBody wsfunction = new StringBody(
					ApplicationConstantBase.SERVICE_URL
							+ "/mod/quizQuesFile.php", Charset.forName("UTF-8"));
			reqEntity.addPart("wsfunction", wsfunction);

			// courseId is the only common field that is left out when null; the other nullable
			// fields below are sent as an empty string.
			if (questionDTO.courseId != null) {
				StringBody courseId = new StringBody(questionDTO.courseId,
						Charset.forName("UTF-8"));
				reqEntity.addPart("courseId", courseId);
			}

			if (questionDTO.cmid != null) {
				StringBody cmid = new StringBody(questionDTO.cmid,
						Charset.forName("UTF-8"));
				reqEntity.addPart("cmid", cmid);
			} else if (questionDTO.cmid == null) {
				StringBody cmid = new StringBody("", Charset.forName("UTF-8"));
				reqEntity.addPart("cmid", cmid);
			}

			if (questionDTO.qtype != null) {
				StringBody qtype = new StringBody(questionDTO.qtype,
						Charset.forName("UTF-8"));
				reqEntity.addPart("qtype", qtype);
			} else if (questionDTO.qtype == null) {
				StringBody qtype = new StringBody("", Charset.forName("UTF-8"));
				reqEntity.addPart("qtype", qtype);
			}

			if (questionDTO.name != null) {
				StringBody name = new StringBody(questionDTO.name,
						Charset.forName("UTF-8"));
				reqEntity.addPart("name", name);
			} else if (questionDTO.name == null) {
				StringBody name = new StringBody("", Charset.forName("UTF-8"));
				reqEntity.addPart("name", name);
			}

			// Only the question text is URL-encoded before being placed in its part, so "a b" is
			// sent as "a+b" and the receiver must decode it. The other fields go out as given.
			if (questionDTO.questionText != null) {
				StringBody questiontext = new StringBody(
						URLEncoder.encode(questionDTO.questionText, "UTF-8"),
						Charset.forName("UTF-8"));
				reqEntity.addPart("questiontext", questiontext);
			} else if (questionDTO.questionText == null) {
				StringBody questiontext = new StringBody("",
						Charset.forName("UTF-8"));
				reqEntity.addPart("questiontext", questiontext);
			}

			if (questionDTO.defaultMark != null) {
				StringBody defaultmark = new StringBody(
						questionDTO.defaultMark, Charset.forName("UTF-8"));
				reqEntity.addPart("defaultmark", defaultmark);
			} else if (questionDTO.defaultMark == null) {
				StringBody defaultmark = new StringBody("",
						Charset.forName("UTF-8"));
				reqEntity.addPart("defaultmark", defaultmark);
			}

			// generalfeedback is sent as an empty string when null.
			if (questionDTO.generalFeedback != null) {
				StringBody generalfeedback = new StringBody(
						questionDTO.generalFeedback, Charset.forName("UTF-8"));
				reqEntity.addPart("generalfeedback", generalfeedback);
			} else {
				StringBody generalfeedback = new StringBody("",
						Charset.forName("UTF-8"));
				reqEntity.addPart("generalfeedback", generalfeedback);
			}

			// This and the later type checks need a non-null qtype. A null one throws here, the
			// catch below only logs it, and setMultipartRequestParameter is never reached. The
			// comparisons ignore case, so "TrueFalse" also matches.
			if (questionDTO.qtype.equalsIgnoreCase("truefalse")) {
				if (questionDTO.correctAnswer != null) {
					StringBody correctanswer = new StringBody(
							questionDTO.correctAnswer, Charset.forName("UTF-8"));
					reqEntity.addPart("correctanswer", correctanswer);
				} else if (questionDTO.correctAnswer == null) {
					StringBody correctanswer = new StringBody("",
							Charset.forName("UTF-8"));
					reqEntity.addPart("correctanswer", correctanswer);
				}
				// feedbacktrue follows the same rule: it is sent empty when null.
				// feedbackfalse is always sent empty.
				if (questionDTO.feedbackTrue != null) {
					StringBody feedbacktrue = new StringBody(
							questionDTO.feedbackTrue, Charset.forName("UTF-8"));
					reqEntity.addPart("feedbacktrue", feedbacktrue);
				} else {
					StringBody feedbacktrue = new StringBody("",
							Charset.forName("UTF-8"));
					reqEntity.addPart("feedbacktrue", feedbacktrue);
				}
				StringBody feedbackflase = new StringBody("",
						Charset.forName("UTF-8"));
				reqEntity.addPart("feedbackfalse", feedbackflase);

			} else if (questionDTO.qtype.equalsIgnoreCase("shortanswer")) {
				StringBody usecase = new StringBody("0",
						Charset.forName("UTF-8"));
				reqEntity.addPart("usecase", usecase);

				StringBody numhints = new StringBody("2",
						Charset.forName("UTF-8"));
				reqEntity.addPart("numhints", numhints);

				if (questionDTO.noOfAnswers != null) {
					StringBody noofanswers = new StringBody(
							questionDTO.noOfAnswers, Charset.forName("UTF-8"));
					reqEntity.addPart("noofanswers", noofanswers);
				} else if (questionDTO.noOfAnswers == null) {
					StringBody noofanswers = new StringBody("",
							Charset.forName("UTF-8"));
					reqEntity.addPart("noofanswers", noofanswers);
				}
				if (questionDTO.answer != null) {
					StringBody answer = new StringBody(questionDTO.answer,
							Charset.forName("UTF-8"));
					reqEntity.addPart("answer", answer);
				} else if (questionDTO.answer == null) {
					StringBody answer = new StringBody("",
							Charset.forName("UTF-8"));
					reqEntity.addPart("answer", answer);
				}
				if (questionDTO.fraction != null) {
					StringBody fraction = new StringBody(questionDTO.fraction,
							Charset.forName("UTF-8"));
					reqEntity.addPart("fraction", fraction);
				} else if (questionDTO.fraction == null) {
					StringBody fraction = new StringBody("",
							Charset.forName("UTF-8"));
					reqEntity.addPart("fraction", fraction);
				}
				if (questionDTO.answerFeedback != null) {
					StringBody feedbackans = new StringBody(
							questionDTO.answerFeedback, Charset.forName("UTF-8"));
					// The DTO's answerFeedback goes out under the part name "feedback".
					reqEntity.addPart("feedback", feedbackans);
				} else if (questionDTO.answerFeedback == null) {
					StringBody feedbackans = new StringBody("",
							Charset.forName("UTF-8"));
					reqEntity.addPart("feedback", feedbackans);
				}
				StringBody hint = new StringBody("", Charset.forName("UTF-8"));
				reqEntity.addPart("hint", hint);
			} else if (questionDTO.qtype.equalsIgnoreCase("multichoice")) {

				if (questionDTO.single != null) {
					StringBody single = new StringBody(questionDTO.single,
							Charset.forName("UTF-8"));
					reqEntity.addPart("single", single);
				} else if (questionDTO.single == null) {
					StringBody single = new StringBody("",
							Charset.forName("UTF-8"));
					reqEntity.addPart("single", single);
				}

				StringBody shuffleanswers = new StringBody("0",
						Charset.forName("UTF-8"));
				reqEntity.addPart("shuffleanswers", shuffleanswers);

				if (questionDTO.answerNumbering != null) {
					StringBody answernumbering = new StringBody(
							questionDTO.answerNumbering, Charset.forName("UTF-8"));
					reqEntity.addPart("answernumbering", answernumbering);
				} else if (questionDTO.answerNumbering == null) {
					StringBody answernumbering = new StringBody("",
							Charset.forName("UTF-8"));
					reqEntity.addPart("answernumbering", answernumbering);
				}

				if (questionDTO.answer != null) {
					StringBody answercount = new StringBody(questionDTO.answer,
							Charset.forName("UTF-8"));
					reqEntity.addPart("answer", answercount);
				} else if (questionDTO.answer == null) {
					StringBody answercount = new StringBody("",
							Charset.forName("UTF-8"));
					reqEntity.addPart("answer", answercount);
				}

				if (questionDTO.fraction != null) {
					StringBody fraction = new StringBody(questionDTO.fraction,
							Charset.forName("UTF-8"));
					reqEntity.addPart("fraction", fraction);
				} else if (questionDTO.fraction == null) {
					StringBody fraction = new StringBody("",
							Charset.forName("UTF-8"));
					reqEntity.addPart("fraction", fraction);
				}

				StringBody correctfeedback = new StringBody("",
						Charset.forName("UTF-8"));
				reqEntity.addPart("correctfeedback", correctfeedback);

				StringBody partiallycorrectfeedback = new StringBody("",
						Charset.forName("UTF-8"));
				reqEntity.addPart("partiallycorrectfeedback",
						partiallycorrectfeedback);

				StringBody incorrectfeedback = new StringBody("",
						Charset.forName("UTF-8"));
				reqEntity.addPart("incorrectfeedback", incorrectfeedback);

				StringBody hint = new StringBody("", Charset.forName("UTF-8"));
				reqEntity.addPart("hint", hint);

				if (questionDTO.feedback != null) {
					StringBody feedback = new StringBody(questionDTO.feedback,
							Charset.forName("UTF-8"));
					reqEntity.addPart("feedback", feedback);
				} else if (questionDTO.feedback == null) {
					StringBody feedback = new StringBody("",
							Charset.forName("UTF-8"));
					reqEntity.addPart("feedback", feedback);
				}

				// Here the answer count goes out as "noanswers", while shortanswer sends the same
				// DTO value as "noofanswers".
				if (questionDTO.noOfAnswers != null) {
					StringBody answercount = new StringBody(
							questionDTO.noOfAnswers, Charset.forName("UTF-8"));
					reqEntity.addPart("noanswers", answercount);
				} else if (questionDTO.noOfAnswers == null) {
					StringBody answercount = new StringBody("",
							Charset.forName("UTF-8"));
					reqEntity.addPart("noanswers", answercount);
				}
			} else if(questionDTO.qtype.equalsIgnoreCase("essay")){
				StringBody responsefieldline = new StringBody("15",
						Charset.forName("UTF-8"));
				reqEntity.addPart("responsefieldline", responsefieldline);
			}

			// The token part is added for every question type, after all the type-specific parts.
			StringBody tokenBody = new StringBody(ApplicationUtil.accessToken,
					Charset.forName("UTF-8"));

			reqEntity.addPart("wstoken", tokenBody);

			this.setMultipartRequestParameter(reqEntity);
			this.serviceURL = ApplicationConstantBase.SERVICE_URL
					+ "/mod/quizQuesFile.php";

		} catch (Exception e) { 
			e.printStackTrace();
			printLog.logException(e);
		}

	}

	@Override
	public Object getServiceResponse() {
		return response;
	}
	
	@Override
	public void run() {

		try {

			if (this.response != null) {
				this.handleResponse();
			} else {

				// When no multipart parameter is held, nothing is uploaded; networkSuccessMessage
				// is set and a worker success is fired.
				if (getMultipartRequestParameter() != null
						&& !getMultipartRequestParameter().equals("")) {

					if (this.response == null) {
						this.response = this.getUploadONServer();
					}

					// A null upload reply fires both network failure and worker failure.
					if (this.response == null) {
						// Notify Network Failure
						SyncEventManager.getInstance().fireNetworkFailed(this);
						SyncEventManager.getInstance().fireWorkerFailed(this);
					} else {
						// Notify Network success
						SyncEventManager.getInstance().fireNetworkSucceed(this);
					}
				} else {
					this.networkSuccessMessage = this.serviceName + "=="
							+ this.serviceURL;
					SyncEventManager.getInstance()
							.fireWorkerSucceed(this);
				}
			}

		} catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}

	}

	@Override
	public void setEntityID(String id) {
		// The stored id is the key that handleResponse uses to find the question row and its
		// answers.
		this.entityId = id;

	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;

	}

}
