/*
 * Opens an edit dialog for the sticky note at a fixed position in the owning adapter's messages
 * list. It fills the date, time and subject fields from that message, writes the parsed message
 * body to an HTML file in a temp folder and stores the file's URL in owner.filterText. It then
 * starts StickyNoteImageTask on a new thread for the message id, points owner.uiHandler at a
 * DescriptionLoadCallback for this dialog, resets owner.calendar and hands the dialog binding to
 * the date, time, save and cancel listeners. Because these share the adapter's filterText,
 * uiHandler and calendar fields, opening another edit dialog replaces the earlier dialog's values.
 */
package app.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.databinding.StickyNotesDialogBinding;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class StickyNoteEditClickListener implements View.OnClickListener {
    public final StickyNotesAdapter owner;
    public final int position;

    public StickyNoteEditClickListener(StickyNotesAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
            final StickyNotesDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(owner.context),
                    R.layout.sticky_notes_dialog, null, false);
            // A non-empty theme string is parsed by Color.parseColor, which throws
            // IllegalArgumentException for an unrecognized format; an empty one falls back to the
            // dark_blue resource for both buttons.
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                dialogBinding.doneBtn.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                dialogBinding.cancelBtn.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            } else {

                dialogBinding.doneBtn.setBackgroundColor(owner.context.getResources().getColor(R.color.dark_blue));
                dialogBinding.cancelBtn.setBackgroundColor(owner.context.getResources().getColor(R.color.dark_blue));
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(owner.context);
            dialog.setView(dialogBinding.getRoot());
            final AlertDialog alertDialog = dialog.create();
            alertDialog.show();

            // The date and time row is made visible only when checkApplicationPackage is false;
            // otherwise it keeps the visibility set in the layout.
            if (!ApplicationUtil.checkApplicationPackage(owner.context)){
                dialogBinding.dateTimeLinear.setVisibility(View.VISIBLE);
            }
            dialogBinding.linearWeb.setVisibility(View.VISIBLE);
            dialogBinding.desciptionText.setVisibility(View.GONE);
            dialogBinding.textViewHeader.setText("Edit Note");
            // getState must hold a numeric string that parses as a long; both the date and the
            // time text come from it, and a non-numeric value throws NumberFormatException.
            dialogBinding.dateId.setText(ApplicationUtil.getDateTime(Long.parseLong(owner.messages.get(position).getState())));
            dialogBinding.timeId.setText(ApplicationUtil.getStringTimeOnly(Long.parseLong(owner.messages.get(position).getState())));
            dialogBinding.Subject.setText(owner.messages.get(position).getTag());


            // A null body from getDate is passed on as an empty string before link parsing.
            SpannableStringBuilder spannableText = owner.objParseLinkMessageActivity.ParseReferenceLinkMessage((owner.messages.get(position).getDate() != null ? owner.messages.get(position).getDate() : ""), true, false);
            spannableText.setSpan(new ForegroundColorSpan(owner.context.getResources().getColor(R.color.primary_textcolor)), 0, spannableText.length(), 0);
            // Every carriage return and line feed is removed, so a body of a, CR, LF, b becomes
            // ab; getBytes below uses the platform default charset, which on Android is UTF-8,
            // matching the meta tag.
            String s = "<html><head><meta charset=\"UTF-8\">" + spannableText.toString().replaceAll("\\r|\\n", "") + "</body></html>";
            String filename = "stickyNote"
                    + owner.messages.get(position).getAuthor() + ".html";
            String filepath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";
            File file = new File(filepath);
            // mkdirs creates the .temp folder together with any missing parent folders.
            if (!file.exists()) {
                file.mkdirs();
            }
            // Write failures are only logged, and filterText is still set to the file URL below.
            try {
                File outfile = new File(file, filename);
                FileOutputStream outputStream = new FileOutputStream(outfile);
                outputStream.write(s.getBytes());
                outputStream.close();
            } catch (FileNotFoundException e) {
                ApplicationUtil.loggerInfo(e);
            } catch (IOException e) {
                ApplicationUtil.loggerInfo(e);
            }
            owner.filterText = "file:///" + file + File.separator + filename;
            String messageId = owner.messages.get(position).getMessageId();
            new Thread(new StickyNoteImageTask(owner,messageId)).start();
            owner.uiHandler = new Handler(new DescriptionLoadCallback(owner,position,dialogBinding));
            owner.calendar = Calendar.getInstance();
            StickyNoteDateListener stickyNoteDateListener = new StickyNoteDateListener(owner, (dialogBinding));
            dialogBinding.dateId.setOnClickListener(new DatePickerOpenListener(owner,stickyNoteDateListener));

            dialogBinding.timeId.setOnClickListener(new TimePickerClickListener(owner,dialogBinding));

            dialogBinding.doneBtn.setOnClickListener(new StickyNoteSaveListener(owner,position,dialogBinding,alertDialog));
            dialogBinding.cancelBtn.setOnClickListener(new DismissClickListener3(owner,alertDialog));
    }
}
