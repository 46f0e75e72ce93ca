/*
 * Supplies the rows of a topic's menu list, each with a title, an icon tinted with the theme
 * colour and an optional count badge. The badge is chosen by matching the row's title against
 * localized strings for attachments, SCORM, notes and quiz. Counts come from the lists and values
 * passed to the constructor.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;


import java.util.ArrayList;

public class CommunicationMenuAdapter extends ArrayAdapter<String> {
	public final Context context;
	public final String[] menuTitles;
	public final Integer[] menuIcons;
	/**
	 * A null or empty list hides the attachments badge.
	 */
	public ArrayList<ArrayList<String>> attachments;
	/**
	 * Zero or a negative value hides the notes badge.
	 */
	public int notesCount;
	/**
	 * Kept as text; null or "0" hides the quiz badge.
	 */
	public String quizCount;
	public ArrayList<ArrayList<String>> scormItems;

	public CommunicationMenuAdapter(Context context, String[] menuTitles,
									Integer[] menuIcons, ArrayList<ArrayList<String>> attachments,
									ArrayList<ArrayList<String>> scormItems, int notesCount,
									String quizCount, boolean subTopicCount) {
		// The super call gets the title array, so the adapter's item count is menuTitles.length
		// and menuIcons must be at least as long.
		super(context, R.layout.talbevel_topic_communiaction_row, menuTitles);
		this.context = context;
		this.menuTitles = menuTitles;
		this.menuIcons = menuIcons;
		this.attachments = attachments;
		this.notesCount = notesCount;
		this.quizCount = quizCount;
		this.scormItems = scormItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A new row is inflated on every call and convertView is not reused, so no badge state
		// carries over between rows.
		@SuppressLint("ViewHolder") View rowView = inflater.inflate(R.
				layout.talbevel_topic_menu_row, null, false);

		SimpleAlphaAnimatedTextView txtTitle = (SimpleAlphaAnimatedTextView) rowView.
				findViewById(R.id.txt);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
		txtTitle.setText(menuTitles[position]);
		imageView.setImageResource(menuIcons[position]);

		// An empty theme string falls back to the green colour resource; otherwise the string must
		// be a colour that Color.parseColor accepts.
		if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
			imageView.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
		}else {
			imageView.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
		}
		SimpleAlphaAnimatedTextView txtbadge = (SimpleAlphaAnimatedTextView) rowView.findViewById(R.
				id.textbadge);
		// Hidden by default so that rows matching none of the four titles show no badge.
		txtbadge.setVisibility(View.INVISIBLE);

		// Rows are matched by displayed title, so the title array must use the same string
		// resources as these checks.
		if (menuTitles[position].equals(context.getResources().getString((R.string.attachments)))) {
			if (attachments != null && attachments.size() > 0) {
				txtbadge.setVisibility(View.VISIBLE);
				// Counts below 10 are padded with spaces to widen the badge: 3 shows as " 3 ",
				// while 12 shows as "12".
				if (attachments.size() >= 10) {
					txtbadge.setText(Integer.toString(attachments.size()));
				} else {
					txtbadge.setText(" " + attachments.size() + " ");
				}
			} else {
				txtbadge.setVisibility(View.INVISIBLE);
			}
		}

		if (menuTitles[position].equals(context.getResources().getString((R.string.scorm)))) {
			if (scormItems != null && scormItems.size() > 0) {
				txtbadge.setVisibility(View.VISIBLE);
				if (scormItems.size() >= 10) {
					txtbadge.setText(Integer.toString(scormItems.size()));
				} else {
					txtbadge.setText(" " + scormItems.size() + " ");
				}
			} else {
				txtbadge.setVisibility(View.INVISIBLE);
			}
		}

		if (menuTitles[position].
				equals(context.getResources().getString((R.string.notes)))) {
			if (notesCount > 0) {
				txtbadge.setVisibility(View.VISIBLE);
				if (notesCount >= 10) {
					txtbadge.setText(Integer.toString(notesCount));
				} else {
					txtbadge.setText(" " + Integer.toString(notesCount) + " ");
				}
			} else {
				txtbadge.setVisibility(View.INVISIBLE);
			}
		}
		if (menuTitles[position].
				equals(context.getResources().getString((R.string.quiz_and_assignment)))) {
			if (quizCount == null || quizCount.equals("0")) {
				txtbadge.setVisibility(View.INVISIBLE);
			}
			else {
				txtbadge.setVisibility(View.VISIBLE);
				// "7" parses to 7 and shows as " 7 "; "15" shows unpadded.
				if (Integer.parseInt(quizCount) >= 10) {
					txtbadge.setText(quizCount);
				} else {
					txtbadge.setText(" " + quizCount + " ");
				}
			}
		}
		return rowView;
	}
}
