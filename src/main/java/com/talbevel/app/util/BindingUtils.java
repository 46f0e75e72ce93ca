/*
 * Static binding adapters that fill views from bound values. Each list method builds a new adapter
 * of its own kind over the list and hands it to showList. The html methods share loadHtml, the
 * image methods load a URL through Glide or a drawable looked up by name, and nothing is kept
 * between calls.
 */
package com.talbevel.app.util;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talbevel.app.customui.CommonWebView;

import app.adapter.AppointmentAdapter;
import app.adapter.AppointmentSubAdapter;
import app.adapter.CommunityAdapter;
import app.adapter.ConferenceListAdapter;
import app.adapter.MemberListAdapter;
import app.adapter.NotificationAdapter;

/**
 * The binding adapters the generated binding classes call: lists into their recycler views,
 * html into web views, images into image views, and visibility.
 */
public class BindingUtils {

    /**
     * Shows the list with the adapter, or refreshes the adapter already showing it.
     */
    private static void showList(RecyclerView recyclerView, ObservableArrayList list, RecyclerView.Adapter adapter) {
        // A layout manager already set, for instance in the layout XML, is kept; only a view with
        // none gets a vertical LinearLayoutManager, since a recycler view without one lays nothing
        // out.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        // Each call replaces whatever adapter the view had, so rebinding a list always builds a
        // fresh adapter.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Community members.
     */
    @SuppressWarnings("unchecked")
    public static void bindList(RecyclerView recyclerView, ObservableArrayList list) {
        // A null list, as before the bound value is set, leaves the view and its current adapter
        // untouched; the other list bindings do the same.
        if (list != null) {
            showList(recyclerView, list, new MemberListAdapter(list));
        }
    }

    /**
     * Conferences.
     */
    @SuppressWarnings("unchecked")
    public static void bindListC(RecyclerView recyclerView, ObservableArrayList list) {
        if (list != null) {
            showList(recyclerView, list, new ConferenceListAdapter(list));
        }
    }

    /**
     * Communities.
     */
    @SuppressWarnings("unchecked")
    public static void bindListCom(RecyclerView recyclerView, ObservableArrayList list) {
        if (list != null) {
            showList(recyclerView, list, new CommunityAdapter(list));
        }
    }

    /**
     * Activity wall notifications.
     */
    @SuppressWarnings("unchecked")
    public static void bindWallList(RecyclerView recyclerView, ObservableArrayList list) {
        if (list != null) {
            showList(recyclerView, list, new NotificationAdapter(list));
        }
    }

    /**
     * Appointments grouped by day; the day timestamps travel in the recycler view's tag.
     */
    @SuppressWarnings("unchecked")
    public static void bindListAppointment(RecyclerView recyclerView, ObservableArrayList list) {
        if (list != null) {
            // The day list comes from the view's tag when it holds an ObservableArrayList; any
            // other tag, or none, gives an empty list. The cast is unchecked, so the element type
            // is not checked here.
            ObservableArrayList<Long> days = recyclerView.getTag() instanceof ObservableArrayList
                    ? (ObservableArrayList<Long>) recyclerView.getTag() : new ObservableArrayList<Long>();
            showList(recyclerView, list, new AppointmentAdapter(list, days));
        }
    }

    /**
     * The appointments of one day.
     */
    @SuppressWarnings("unchecked")
    public static void bindListAppointmentInner(RecyclerView recyclerView, ObservableArrayList list) {
        if (list != null) {
            showList(recyclerView, list, new AppointmentSubAdapter(list));
        }
    }

    private static void loadHtml(CommonWebView webView, String html) {
        // A null html becomes an empty string, so a cleared field blanks the page; no base URL or
        // history URL is given.
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }

    public static void bindBioDesc(CommonWebView webView, String html) {
        loadHtml(webView, html);
    }

    public static void bindcommDesc(CommonWebView webView, String html) {
        loadHtml(webView, html);
    }

    /**
     * Loads the picture at url into the view.
     */
    public static void loadImage(ImageView imageView, String url) {
        // A null or empty url returns before Glide is called, so the view keeps the image it
        // already shows, which matters when the view is reused.
        if (url == null || url.isEmpty()) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Shows a drawable named as in a layout ("@drawable/name").
     */
    public static void loadImageDR(ImageView imageView, String drawableName) {
        if (drawableName == null) {
            return;
        }
        // Example: "@drawable/ic_pin" becomes "ic_pin", a bare "ic_pin" is used as is, and
        // "@drawable/" alone leaves an empty name that returns below.
        String name = drawableName.startsWith("@drawable/") ? drawableName.substring("@drawable/".length()) : drawableName;
        if (name.isEmpty()) {
            return;
        }
        int id = imageView.getResources().getIdentifier(name, "drawable", imageView.getContext().getPackageName());
        // getIdentifier gives 0 when the app's package has no drawable of that name, and the image
        // is then left unchanged.
        if (id != 0) {
            imageView.setImageResource(id);
        }
    }

    /**
     * Visible when show is true, gone otherwise.
     */
    public static void showHide(View view, boolean show) {
        // GONE also frees the view's space in the layout, unlike INVISIBLE.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
