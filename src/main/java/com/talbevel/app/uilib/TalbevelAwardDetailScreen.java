/*
 * Shows the details of one award. onCreateView reads "awardId" from the "parameters" bundle, tints
 * the header and logo border, creates three Handlers, and starts a background thread that loads
 * the Award from BookmarksEntity. handlerAward then fills the text views on the main thread and
 * picks a logo source. If a local logo file of at least one KiB exists it is used; otherwise the
 * image is downloaded with Glide on another thread, and a placeholder is used when the download
 * fails. Each path stacks the image over white in a LayerDrawable and posts awardImageHandler.
 * awardListDTO and layerDrawable are written off the main thread and read by the handlers.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.adapter.ContentToggleListener;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import app.api.model.Award;
import com.talbevel.app.entities.BookmarksEntity;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class TalbevelAwardDetailScreen extends TalbevelModuleSearchImplActivity {
	public TextView medalName;
	public TextView medalCourseName;
	public TextView medalDescription;
	public TextView medalCreteria;
	/**
	 * Stays 0 when the bundle has no "awardId" key.
	 */
	public int awardId=0;
	public Toolbar toolbar;
	/**
	 * Set by the fetch thread just before it posts to handlerAward; null if getAward found
	 * nothing.
	 */
	public Award awardListDTO;
	public ListView listView;
	public Context context;
	public Bundle bundle;

	public ContentToggleListener myCustomToggleListener;
	public DrawerLayout contentDrawerLayout;
	public Handler errorhandler;
	public LinearLayout medalCourseNameLayout;
	public TextView issuerName;
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public DrawerLayout drawer;
	public SimpleAlphaAnimatedTextView topHeaderText;
	public View view;
	/**
	 * Replaced by whichever logo path finishes; awardImageHandler shows the value current when it
	 * runs.
	 */
	public LayerDrawable layerDrawable;
	public Handler awardImageHandler;
	public Handler handlerAward;
	public CircleImageView awardLogo;
	public int themeColor;
	public CustomAnimatedLinearLayout tabParent,noDataLayout;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		context = activity;
		// Throws ClassCastException if the host activity does not implement GetSelected.
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
		this.contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
		this.myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
		this.toolbar = ApplicationUtil.getInstance().getToolBar();
		this.drawer = ApplicationUtil.getInstance().getDrawer();

	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			savedInstanceState.getString("currentDate");

		if (getArguments() != null) {
			fragmnetName = getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.award_detail_screen, container, false);
		medalName = view.findViewById(R.id.medalName);
		medalDescription = view.findViewById(R.id.medalDescription);
		medalCourseName = view.findViewById(R.id.medalCourseName);
		medalCourseNameLayout = view.findViewById(R.id.medalCourseNameLayout);
		issuerName = view.findViewById(R.id.issuerName);
		medalCreteria = view.findViewById(R.id.medalCreteria);
		tabParent = view.findViewById(R.id.tabParent);
		awardLogo = view.findViewById(R.id.awardLogo);


		// Without the key the lookup uses id 0.
		if (bundle != null && bundle.containsKey("awardId"))
			awardId = bundle.getInt("awardId");
		// Must run after the view lookups above, because it tints tabParent and awardLogo and
		// starts the fetch.
		setListener();

		
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logs a view_screen analytics event on every resume, not just the first.
		sendAnalyticEventDataFireBase("Award detail screen","","","","view_screen");
		CustomAnimatedImageButton searchbtnmain;
		getSelected.getSelectedFragmentName(ApplicationConstant.AWARD_DETAIL_SCREEN, false);
		getSelected.getSelectedFragmentName(ApplicationConstant.AWARD_DETAIL_SCREEN, this);
		topHeaderText = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
		searchbtnmain = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
		// The search button belongs to the shared toolbar, so it is hidden again on every resume.
		searchbtnmain.setVisibility(View.GONE);
		topHeaderText.setText(getString(R.string.award_detail_text));
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}


	private void setListener() {
		// The global theme colour string wins when it is non-empty; parseColor throws if it is
		// malformed. Otherwise the color_green resource is used.
		if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
			themeColor = Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME);
		} else {
			themeColor = ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green);
		}

		tabParent.setBackgroundColor(themeColor);
		awardLogo.setBorderColor(themeColor);
		// Created on the main thread, so this runs there after the fetch thread posts. Each field
		// is set only when non-null, so missing values leave the layout's own text. A null award
		// shows the unknown-error toast, and any exception is logged.
		handlerAward = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				try {
					if (awardListDTO != null) {

						if (awardListDTO.name != null)
							medalName.setText(awardListDTO.name);
						if (awardListDTO.description != null)
							medalDescription.setText(awardListDTO.description);
						if (awardListDTO.courseName != null)
							medalCourseName.setText(String.format(context.getString(R.string.course_award_text), awardListDTO.courseName));
						if (awardListDTO.issuerName != null)
							issuerName.setText(String.format(context.getString(R.string.issuer_name_award), awardListDTO.issuerName));

						if (awardListDTO.criteria != null)
							medalCreteria.setText(Html.fromHtml(awardListDTO.criteria));
						// Runs on the main thread, so a local logo file is decoded here on the UI
						// thread.
						setAwardLogo();
					} else
						Toast.makeText(context, "" + getString(R.string.unknown_error_occurred), Toast.LENGTH_SHORT).show();
				} catch (Exception ex) {
					ApplicationUtil.loggerInfo(ex);
				}
				return false;
			}
		});

		// Only posted by the fetch thread when reading the award throws.
		errorhandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				Toast.makeText(context, "" + getString(R.string.unknown_error_occurred), Toast.LENGTH_SHORT).show();
				return false;
			}
		});


		// Displays whatever layerDrawable was last assigned by one of the logo paths.
		awardImageHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(@NonNull Message msg) {
				awardLogo.setImageDrawable(layerDrawable);
				return false;
			}
		});



		// Started last so all three handlers exist before the thread can post to them.
		fetchAwardDetail(awardId);
	}

	/**
	 * Reads the award off the main thread; the result reaches the UI only through the handler
	 * messages.
	 */
	private void fetchAwardDetail(final int id) {
		Thread thread = new Thread(new Runnable() {

			public void run() {

				try {
					BookmarksEntity bookmarksEntity = new BookmarksEntity(context);
					awardListDTO = bookmarksEntity.getAward(id);
					handlerAward.sendEmptyMessage(0);
				} catch (Exception ex) {
					printLog.logException(ex);
					errorhandler.sendEmptyMessage(0);
				}
			}
		});
		thread.start();
	}

	private void setAwardLogo() {
		try {
			// Integer division means the file must hold at least 1024 bytes: an 800-byte file
			// gives 800 / 1024 = 0 and falls through to the download.
			if (ApplicationUtil.checkAwardLogoPath(awardListDTO.logoFileName).exists() && ApplicationUtil.checkAwardLogoPath(awardListDTO.logoFileName).length() / 1024 > 0) {

				Bitmap bitmap = BitmapFactory.decodeFile(ApplicationUtil.checkAwardLogoPath(awardListDTO.logoFileName).getAbsolutePath());
				Drawable needed_Drawable = new BitmapDrawable(getResources(), bitmap);
				Drawable transparent_Drawable = new ColorDrawable(getResources().getColor(R.color.white));
				// Layer order puts the white ColorDrawable underneath, so transparent parts of the
				// logo show white.
				Drawable[] layerArray = {transparent_Drawable, needed_Drawable};
				layerDrawable = new LayerDrawable(layerArray);
				awardImageHandler.sendEmptyMessage(0);
			} else {
				getSetAwardLogo();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Needs its own thread because FutureTarget.get blocks until Glide finishes.
	 */
	private void getSetAwardLogo() {
		try {
			Thread thread = new Thread(new Runnable() {
				public void run() {
					try {
						UniversityEntity universityEntity = new UniversityEntity(context);
						universityEntity.getUniversityDTO(ApplicationConstantBase.SERVICE_URL);
						// The access token and forcedownload flag are appended as query
						// parameters. The listener supplies the placeholder if the load fails.
						RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(awardListDTO.imageUrl + "?forcedownload=1&token=" + ApplicationUtil.accessToken).listener(requestListener);
						// blocks this worker thread until the original-size bitmap is loaded
						FutureTarget<Bitmap> requestFutureTarget = requestBuilder.submit();
						// When the load fails, get throws and the catch below logs it; the
						// placeholder comes from requestListener.onLoadFailed instead.
						Bitmap bitmap = requestFutureTarget.get();
						Drawable needed_Drawable = new BitmapDrawable(getResources(), bitmap);
						Drawable transparent_Drawable = new ColorDrawable(getResources().getColor(R.color.white));
						Drawable[] layerArray = {transparent_Drawable, needed_Drawable};
						layerDrawable = new LayerDrawable(layerArray);
						awardImageHandler.sendEmptyMessage(0);
					} catch (Exception ex) {
						ApplicationUtil.loggerInfo(ex);
					}
				}
			});
			thread.start();
		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}
	}

	/**
	 * onLoadFailed builds the award_place placeholder over white and posts it for display. Both
	 * methods return false, so Glide still passes the failure or the bitmap on to the target,
	 * which completes the future in getSetAwardLogo.
	 */
	public RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
		@Override
		public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
			try {
				Drawable transparent_Drawable;
				Drawable needed_Drawable;
				needed_Drawable = getResources().getDrawable(R.drawable.award_place);
				transparent_Drawable = new ColorDrawable(getResources().getColor(R.color.white));
				Drawable[] layerArray = {transparent_Drawable, needed_Drawable};
				layerDrawable = new LayerDrawable(layerArray);
				awardImageHandler.sendEmptyMessage(0);
			} catch (Exception ex) {
				ApplicationUtil.loggerInfo(ex);

			}
			return false;
		}

		@Override
		public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
			return false;
		}
	};

	/**
	 * Uses the same "fragmentname" and "parameters" keys that onCreate reads back.
	 */
	public static TalbevelAwardDetailScreen newInstance(String fragmentName, Bundle data) {
		TalbevelAwardDetailScreen myFragment = new TalbevelAwardDetailScreen();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentName);
		args.putBundle("parameters", data);
		myFragment.setArguments(args);
		return myFragment;
	}
}
