/*
 * Lets the user write and attach files for an assignment submission, then saves the submission
 * locally and triggers the upload check. The assignment details arrive through the arguments
 * bundle, and its limits and types decide which inputs are shown and which checks run. Picked
 * files and previously submitted files share one list that both the adapter and the save step
 * read. Submitting runs validation, then a confirmation dialog, then a background thread that
 * copies new files and writes the database row. That thread reports back through progressHandler,
 * which either shows an error or pops the screen.
 */
package com.talbevel.app.ui

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talbevel.app.R
import com.talbevel.app.animation.CustomAnimatedImageButton
import com.talbevel.app.animation.CustomEditTextForPasteEvent
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.bean.FileChooseDto
import com.talbevel.app.dbmodel.AssigmentGradeDetailModel
import com.talbevel.app.entities.AssignmentSumissionEntity
import com.talbevel.app.interfaces.ItemFileUploaderCallback
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.MediaUtility
import com.talbevel.app.util.TalbevelProgressDialog
import com.talbevel.app.util.showToast

import h.i.a.dialog.ConfirmationDialog
import h.i.a.dialog.ConfirmationListener
import app.adapter.AttachmentOpener
import app.adapter.FileUploadAdapter

import java.io.File

const val REQUEST_CODE_UPLOAD_DOCUMENT = 20532

/**
 * Acts as the host for the file list adapter's add, open and remove callbacks, so those calls
 * arrive here with adapter positions.
 */
class TalbevelAssignmentSubmissionFragment : TalbevelModuleSearchImplActivity(), ItemFileUploaderCallback {
    private var mContext: Context? = null

    private var tvClearAll: TextView? = null
    private var tvHeading: TextView? = null
    private var enteredtext: CustomEditTextForPasteEvent? = null
    private var rlEditText: LinearLayoutCompat? = null
    private var tvTextCount: TextView? = null
    private var tvFileUploadMsg: TextView? = null
    private var btnSubmit: Button? = null
    private var assignmentServerId: String? = null
    private var assignmentName: String? = null
    /**
     * True when the assignment was already submitted; the previous text is then loaded and the
     * button is relabelled as an update.
     */
    private var assignmentSubmitStatus = false
    private var assignmentDetailData: AssigmentGradeDetailModel? = null
    /**
     * Zero means no word limit is enforced, and the counter then shows the count over 0.
     */
    private var wordLimit = 0
    private var fileLimit = 0
    private var maxFileSize = 10
    /**
     * Character cap applied to the text box once the word limit is exceeded; it is the text length
     * at that moment.
     */
    var limit = 0
    private var isOnlineType = true
    private var isFileType = true
    /**
     * Holds both previously submitted files (selected = false) and newly picked ones (selected =
     * true). The adapter is given this same list, so adapter positions index into it.
     */
    private var _fileList: ArrayList<FileChooseDto>? = ArrayList()
    private var _fileUploadItemAdapter: FileUploadAdapter? = null
    private var rvUploadedFileList: RecyclerView? = null
    /**
     * Registered as a property initializer so the registration happens while the screen is being
     * created, as AndroidX requires before the lifecycle reaches STARTED. Cancelled picks return a
     * non-OK code and are ignored.
     */
    var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) { // There are no request codes
            onFileSelectedFromFileExplore(result)
        }
    }

    /**
     * Progress dialog shown while saving the submission
     */
    private var progressDialog: TalbevelProgressDialog? = null

    /**
     * Handler that dismisses the progress dialog and closes the screen
     */
    private var progressHandler: Handler? = null

    /**
     * Static members of fragment
     */
    companion object {
        /**
         * Wraps the caller's arguments under "parameters" and stores the screen name under
         * "fragmentname", which is the layout that onCreate reads back.
         */
        fun newInstance(fragmentName: String?, args: Bundle?): TalbevelAssignmentSubmissionFragment? {
            val fragment = TalbevelAssignmentSubmissionFragment()
            val bundle = Bundle()
            bundle.putString("fragmentname", fragmentName)
            bundle.putBundle("parameters", args)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Restores the inherited name and parameter fields from the arguments built by newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            fragmnetName = requireArguments().getString("fragmentname")
            bundle = requireArguments().getBundle("parameters")
            // Falls back to the whole arguments bundle when no nested "parameters" bundle exists,
            // so keys placed directly in the arguments are still found.
            if (bundle == null) {
                bundle = arguments
            }
        }
    }

    override fun onAttach(parent: Activity) {
        super.onAttach(parent)
        mContext = parent
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.talbevel_assignment_submission_list, container, false);
    }

    override fun onResume() {
        super.onResume()
        showHideToolbarWithDrawerBackBtn(true, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: bundle data must be read before the toolbar title and adapter use it.
        // Views must exist before listeners attach. The text watcher must be attached before
        // startWorking sets existing text, so the counter updates from that text.
        initBundleData()
        initToolbar()
        initView(view)
        initListener()
        initAdapter()
        startWorking()
    }

    private fun initView(view: View) {
        tvClearAll = view.findViewById(R.id.tvClearAll)
        tvHeading = view.findViewById(R.id.tvHeading)
        enteredtext = view.findViewById(R.id.enteredtext)
        rlEditText = view.findViewById(R.id.rlEditText)
        tvTextCount = view.findViewById(R.id.tvTextCount)
        tvFileUploadMsg = view.findViewById(R.id.tvFileUploadMsg)
        btnSubmit = view.findViewById(R.id.btn_submit)
        rvUploadedFileList = view.findViewById(R.id.rvUploadedFileList)
    }

    private fun initAdapter() {
        _fileUploadItemAdapter = FileUploadAdapter(requireContext(), this)
        rvUploadedFileList?.let {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.adapter = _fileUploadItemAdapter
        }

        // Previously submitted files are added with their server URL as path and selected = false,
        // so saveDocumentIntoFolder later skips copying them.
        assignmentDetailData?.let {
            val attachments = it.submittedFiles

            if (attachments != null) {
                for (attachData in attachments) {
                    val fdto = FileChooseDto()
                    fdto.name = attachData.fileName
                    fdto.path = attachData.fileUrl
                    fdto.selected = false
                    _fileList?.add(fdto)
                }

                _fileUploadItemAdapter?.let {
                    _fileList?.let { files ->
                        it.setFiles(files)
                    }
                }
            }
        }

    }

    /**
     * Reads the assignment details once. When the details are missing, the limits stay at 0 and
     * 10, and both online and file types default to enabled. A type flag counts as enabled only
     * when its value equals "1"; any other value disables it.
     */
    private fun initBundleData() {
        bundle?.let {
            assignmentServerId = it.getString("assignment_id")
            assignmentSubmitStatus = it.getBoolean("assignment_submitted")
            assignmentDetailData = bundle?.getParcelable("assignment_details")

            assignmentName = assignmentDetailData?.name
            wordLimit = assignmentDetailData?.wordLimit?.toInt() ?: 0
            fileLimit = assignmentDetailData?.maxFileSubmissions?.toInt() ?: 0
            maxFileSize = assignmentDetailData?.maxFileSubmissionsSize?.toInt() ?: 10
            isOnlineType = assignmentDetailData?.is_online_type?.equals("1") ?: true
            isFileType = assignmentDetailData?.is_file_type?.equals("1") ?: true
        }
    }

    private fun dismissDialog() {
        progressDialog?.dismiss()
    }

    private fun initListener() {

        enteredtext?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Recounts words on every change. An empty or whitespace-only text shows "0/limit".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val typedText = enteredtext?.text.toString()

                if (typedText.trim().isNotEmpty()) {
                    // Get words from string
                    val regex = "\\s+".toRegex()
                    val arr = regex.split(typedText)
                    // Word count is the number of non-empty whitespace-separated parts. For
                    // example, "one two" and "one two " both count as 2.
                    val size = arr.count { it.isNotEmpty() }
                    // When the count goes past a non-zero limit, the counter is not updated and
                    // the length filter freezes the text. For example, with a limit of 3, typing
                    // "a b c d" gives 4 words, so limit becomes 7 and the box accepts no further
                    // characters.
                    if (wordLimit != 0 && size > wordLimit) {
                        limit = typedText.length
                        enteredtext?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(limit))
                    } else {
                        tvTextCount?.text = "${size.toString()}/$wordLimit"
                    }
                } else {
                    tvTextCount?.text = "0/$wordLimit"
                }
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })
        btnSubmit?.setOnClickListener {
            onAssignmentSubmit()
        }
        // Runs on the main thread so the save thread can dismiss the dialog and touch UI. Message
        // 1 means a file copy failed; any other value means the save finished and the screen is
        // popped. Returning false leaves the message unconsumed.
        progressHandler = Handler(Looper.getMainLooper()) { msg: Message? ->
            try {
                dismissDialog()
                // A file that could not be copied keeps the screen open with the error.
                if (msg?.what == 1) {
                    requireContext().showToast("Error while uploading file")
                } else {
                    requireActivity().supportFragmentManager.popBackStack()
                }

            } catch (e: Exception) {
                printLog.logException(e)
            }
            false
        }

        // Clearing the text fires the watcher, which resets the counter to "0/limit"; the frozen
        // length filter is not removed.
        this.tvClearAll?.setOnClickListener {
            // clear text only
            enteredtext?.setText("")
        }
    }

    private fun initToolbar() {
        toolbar.findViewById<View>(R.id.login_header)!!.visibility = View.GONE
        toolbar.findViewById<View>(R.id.all_header)!!.visibility = View.VISIBLE
        rvFloating.visibility = View.GONE
        var custombtnSearchMain = toolbar.findViewById<View>(R.id.searchbtnmain) as CustomAnimatedImageButton
        custombtnSearchMain.visibility = View.INVISIBLE
        var topHeaderText = toolbar.findViewById<View>(R.id.topHeaderText) as SimpleAlphaAnimatedTextView
        topHeaderText.setText(assignmentName)
    }

    /**
     * Open file explorer to pick a file for upload
     */
    private fun launchFileExplorer() {
        // Asks for any content type through the system picker; the result returns to
        // resultLauncher.
        val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
        chooseFile.type = "*/*"
        chooseFile.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        resultLauncher.launch(chooseFile)
    }

    private fun onFileSelectedFromFileExplore(data: ActivityResult?) {
        val intentData: Intent? = data?.data
        val cd = intentData?.clipData

        // Since cd is read from intentData, this is reached only when the result carried no
        // intent.
        if (cd == null && intentData == null) {
            requireContext().showToast("Error while uploading file")
            return
        }

        val clipData: ClipData? = intentData?.clipData
        // A multi-item ClipData is still handled item by item, even though the request asks for a
        // single file.
        if (clipData != null) {
            for (i in 0..clipData.itemCount - 1) {
                val uri = clipData.getItemAt(i).uri
                onFetchFile(uri)
            }
        } else {
            var uri = intentData?.data
            onFetchFile(uri)

        }

    }

    private fun onFetchFile(uri: Uri?) {
        if (uri != null) {
            try {
                // New picks keep the content URI string as path and are marked selected, so they
                // are copied on submit. A failure to read the display name is logged and the file
                // is not added.
                val fdto = FileChooseDto().apply {
                    path = uri.toString()
                    name = MediaUtility.getDisplayName(requireContext(), uri)
                    selected = true
                }
                _fileList?.add(fdto)
                _fileUploadItemAdapter?.let {
                    _fileList?.let { files ->
                        it.setFiles(files)
                    }
                }
            } catch (e: Exception) {
                ApplicationUtil.loggerInfo(e)
            }
        }
    }

    override fun onAddFileClick() {
        _fileUploadItemAdapter?.let {
            // Blocks picking when the adapter count minus one equals fileLimit. For example, with
            // fileLimit 2, picking is refused when the adapter reports 3 items.
            if (fileLimit == it.itemCount - 1) {
                val msg = "You can upload maximum " + fileLimit + " files in the assignment."
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
                return
            }
        }

        launchFileExplorer()
    }

    override fun onFileClick(position: Int) {
        // Position is used directly on _fileList, relying on the adapter showing that same list in
        // order.
        launchSubmittedFile(_fileList?.get(position)?.name, _fileList?.get(position)?.path)
    }

    override fun onFileRemove(position: Int) {

    }

    /**
     * Open existing file in appropriate app
     */
    private fun launchSubmittedFile(fileName: String?, filePath: String?) {
        // The global flag is set before handing the file to another app.
        ApplicationConstant.THIRD_PART_INVOKE = true

        var tp = AttachmentOpener(context)
        try {
            tp.openFile(context, null, fileName, filePath)
        } catch (e: Exception) {
            e.printStackTrace()
            ApplicationUtil.loggerInfo(e)
        }
    }

    private fun onAssignmentSubmit() {
        if (validateUI()) {
            showConfirmationDialogForSubmitAssignment()
        }
    }

    /**
     * Reads the text on the main thread before the background thread starts, and shows the
     * progress dialog that progressHandler later dismisses.
     */
    private fun saveDataIntoDB() {
        val submitText = enteredtext?.text.toString()
        progressDialog = TalbevelProgressDialog(context).show(context, "", getString(R.string.msg_please_wait))

        // The save thread always ends by sending message 0 or 1, and each of those closes the
        // dialog.
        val t = Thread {
            val assignmentEntity = AssignmentSumissionEntity(requireContext())
            // Files are copied into the submission folder before the database row is written, so
            // the saved list refers to copies that already exist; when a copy fails no row is written.
            if (!saveDocumentIntoFolder(_fileList)) {
                progressHandler?.sendEmptyMessage(1)
                return@Thread
            }
            var insertRes = assignmentEntity.saveAssignmentSubmitDataIntoDB(assignmentDetailData, submitText, _fileList)
            // Runs before message 0, so the upload check is started before the screen is popped.
            uploadAssignmentToServer(insertRes)
            progressHandler?.sendEmptyMessage(0)
        }
        t.start()
    }

    private fun uploadAssignmentToServer(insertRes: Long) {
        // Only a non-zero insert result starts the connectivity check; a zero result skips it
        // silently and the screen still closes.
        if (insertRes.toInt() != 0) {
            ApplicationUtil.checkInternetStatus(requireContext(), 0)
        }
    }

    /**
     * Copies each selected entry into the assignment folder's "submission" subfolder. It stops at
     * the first copy that returns null or throws and returns false, so later files are not copied.
     */
    private fun saveDocumentIntoFolder(fileData: ArrayList<FileChooseDto>?): Boolean {
        val path: String = ApplicationUtil.getTalbevelAssignmentFolderPath() + File.separator + "submission"
        try {
            if (fileData != null) {
                for (fileDetail in fileData) {
                    // Previously submitted entries have selected = false and are skipped, so only
                    // newly picked files are copied.
                    if (fileDetail.selected) {
                        if (ApplicationUtil.saveFileToFolder(requireContext(), Uri.parse(fileDetail.path), fileDetail.name, path) == null) return false
                    }
                }
            }
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
            return false
        }
        return true
    }

    /**
     * Each enabled type is checked on its own, so an assignment with both types needs both text
     * and at least one file.
     */
    private fun validateUI(): Boolean {
        if (isOnlineType) {
            var msg = enteredtext?.text.toString().trim()
            // "null" is rejected because a missing text box turns into that string through
            // toString.
            if (msg == "" || msg == "null") {
                requireContext().showToast("Oops, you forgot to write text?")
                return false
            }
        }

        if (isFileType) {
            // Previously submitted files count toward this check, so an update can pass without
            // new picks.
            if (_fileList != null && _fileList?.size == 0) {
                requireContext().showToast("Oops, you forgot to upload file?")
                return false
            }

        }

        return true
    }

    /**
     * Show confirmation dialog
     */
    private fun showConfirmationDialogForSubmitAssignment() {
        val msg = requireContext().getString(R.string.confirmation_submit_assignment)

        // Dialog arguments follow the same "fragmentname"/"parameters" layout that newInstance
        // builds; "btn_focus" set to "left" is passed to the dialog.
        val confirmationdata = Bundle()
        confirmationdata.putString("msg_value", msg)
        confirmationdata.putString("btn_focus", "left")

        val customConfirmationDialog = ConfirmationDialog()
        val customFragmentArgs = Bundle()
        customFragmentArgs.putString("fragmentname", "com.talbevel.app.ui.TalbevelAssignmentSubmissionFragment")
        customFragmentArgs.putBundle("parameters", confirmationdata)
        customConfirmationDialog.arguments = customFragmentArgs
        // Saving starts only on a positive confirmation; declining leaves the screen unchanged.
        customConfirmationDialog.setOnConfirmListener(object : ConfirmationListener {
            override fun onConfirm(isConfirm: Boolean) {
                if (isConfirm) {
                    saveDataIntoDB()
                }
            }
        })
        customConfirmationDialog.show(requireActivity().supportFragmentManager, "submitassignmentconfirmation")
    }


    private fun initWordLimit() {
        tvTextCount?.text = "0/$wordLimit"
    }

    /**
     * Applies the limits and types read in initBundleData to the views; it must run after initView
     * and initListener.
     */
    private fun startWorking() {
        if (wordLimit != 0) {
            tvHeading?.text = "Word Allowed: " + wordLimit
            initWordLimit()
        } else {
            tvHeading?.text = "Word Allowed: Unlimited"
        }

        tvClearAll?.visibility = if (isOnlineType) View.VISIBLE else View.GONE // Hide button if text is not allowed

        tvHeading?.visibility = if (isOnlineType) View.VISIBLE else View.GONE // Hide heading if text is not allowed
        rlEditText?.visibility = if (isOnlineType) View.VISIBLE else View.GONE // Hide text box if text is not allowed

        rvUploadedFileList?.visibility = if (isFileType) View.VISIBLE else View.GONE // Hide line if file is not allowed


        // Stored submitted text is treated as HTML and converted to styled text. The legacy mode
        // flag is used on API 24 and above, where the single-argument call is deprecated. Setting
        // the text runs the word-count watcher on it.
        if (assignmentSubmitStatus) { // set existing submit text on view initialization
            val existingText: CharSequence = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(assignmentDetailData?.submittedText ?: "", Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(assignmentDetailData?.submittedText ?: "")
            enteredtext?.setText(existingText)
            btnSubmit?.text = requireContext().getString(R.string.updatetxt)
        } else {
            btnSubmit?.text = requireContext().getString(R.string.savebtntxt)
        }
    }

}
