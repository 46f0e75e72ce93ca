/*
 * Wraps an already inflated clear-storage sheet view and resolves its close button, three delete
 * buttons and its size and count labels once into final fields. Unlike an inflate-style binding,
 * bind takes a view the caller built, so the caller owns inflation and attachment. getRoot returns
 * that same view.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.talbevel.app.R;

/**
 * View binding of vdo_fragment_bottomsheet_clear_storage: the clear-storage sheet's close and
 * delete buttons and its size and count labels.
 */
public final class ClearStorageBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final AppCompatImageView icClose;
    @NonNull public final AppCompatImageView icDeleteLast7;
    @NonNull public final AppCompatImageView icDeleteLastOneMonth;
    @NonNull public final AppCompatImageView icDeleteAll;
    @NonNull public final TextView tvVideoSize7;
    @NonNull public final TextView tvVideoSizeOneMonth;
    @NonNull public final TextView tvVideoSizeAll;
    @NonNull public final TextView tvTotalSize;
    @NonNull public final TextView tvSavedFilesCount;
    @NonNull public final TextView tvLastSevenDaysCount;
    @NonNull public final TextView tvLastMonthCount;
    @NonNull public final TextView tvFilesCount;
    @NonNull public final TextView tvDeleteAllVideos;

    /**
     * Every lookup runs against the root. An id missing from the layout leaves its field null
     * despite the NonNull mark.
     */
    private ClearStorageBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.icClose = rootView.findViewById(R.id.ic_close);
        this.icDeleteLast7 = rootView.findViewById(R.id.ic_delete_last_7);
        this.icDeleteLastOneMonth = rootView.findViewById(R.id.ic_delete_last_one_month);
        this.icDeleteAll = rootView.findViewById(R.id.ic_delete_all);
        this.tvVideoSize7 = rootView.findViewById(R.id.tv_video_size_7);
        this.tvVideoSizeOneMonth = rootView.findViewById(R.id.tv_video_size_one_month);
        this.tvVideoSizeAll = rootView.findViewById(R.id.tv_video_size_all);
        this.tvTotalSize = rootView.findViewById(R.id.tv_total_size);
        this.tvSavedFilesCount = rootView.findViewById(R.id.tv_saved_files_count);
        this.tvLastSevenDaysCount = rootView.findViewById(R.id.tv_last_seven_days_count);
        this.tvLastMonthCount = rootView.findViewById(R.id.tv_last_month_count);
        this.tvFilesCount = rootView.findViewById(R.id.tv_files_count);
        this.tvDeleteAllVideos = rootView.findViewById(R.id.tv_delete_all_videos);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClearStorageBinding bind(@NonNull View rootView) {
        // The view passed in must be the sheet's LinearLayout root itself, not a parent of it, or
        // the cast throws ClassCastException.
        return new ClearStorageBinding((LinearLayout) rootView);
    }
}
