/*
 * Binds ChatInfo items in a RecyclerView as link-preview cards or as plain linkified text, chosen
 * by each item's userType. Preview rows read ChatInfo fields as preview slots: nickname is the
 * url, subject the title, avatarUrl the description and websiteId the image url. When none of
 * those is set, it uses a cached MediaModel for the url or calls item.load with a preview
 * listener. It writes the result back into the item and rebinds the row after 300 ms. Clicks
 * either broadcast the item's sequence and finish the activity, or open the url in a Custom Tabs
 * view.
 */
package app.ui.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.BundleCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.model.ChatInfo;

import com.galribex.livechat.R;
import com.galribex.livechat.model.reports.MediaModel;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.database.LiveChatRepository;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * MediaListFragment.filterMedia replaces this list while searching, so positions refer to
     * whichever list is current.
     */
    public List<ChatInfo> items;
    public Activity activity;
    /**
     * Set by MediaListFragment.bindList; the container click casts it to MediaListFragment, so any
     * other implementation throws ClassCastException there.
     */
    public MediaSelectionListener listener;

    public MediaAdapter(Activity activity, List<ChatInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // userType 0 selects the preview layout; any other value gets the link layout in
        // onCreateViewHolder.
        return items.get(position).userType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ChatInfo item = items.get(position);

        if (holder.getItemViewType() == 0) {
            final MediaViewHolder mediaHolder = (MediaViewHolder) holder;
            // Every view is reset first because holders are recycled and would otherwise keep the
            // previous row's text and visibility.
            mediaHolder.urlView.setText("");
            mediaHolder.titleView.setText("");
            mediaHolder.descriptionView.setText("");
            mediaHolder.container.setVisibility(View.GONE);
            // A fetch is wanted only for a non-blank url with no title, description or image yet.
            // Example: nickname set, subject and avatarUrl null and websiteId "" gives a fetch; a
            // stored subject of "" is non-null, so it prevents a refetch.
            boolean shouldFetchPreview = false;
            if (item.nickname != null && item.nickname.trim().length() > 0) {
                shouldFetchPreview = true;
                mediaHolder.urlView.setText(item.nickname);
            }
            if (item.subject != null) {
                mediaHolder.titleView.setText(item.subject);
                shouldFetchPreview = false;
            }
            // A non-null description stops the fetch even when blank, but the container is shown
            // only for non-blank text.
            if (item.avatarUrl != null) {
                if (item.avatarUrl.trim().length() > 0) {
                    mediaHolder.container.setVisibility(View.VISIBLE);
                }
                mediaHolder.descriptionView.setText(item.avatarUrl);
                shouldFetchPreview = false;
            }
            //show image
            if (item.websiteId != null && item.websiteId.trim().length() > 0) {
                mediaHolder.container.setVisibility(View.VISIBLE);
                RequestCreator request = Picasso.with(activity).load(item.websiteId);
                request.placeholder(R.drawable.progress_animation);
                request.error(R.drawable.progress_animation);
                request.into(mediaHolder.thumbnail, null);
                shouldFetchPreview = false;
            } else {
                // Without an image url the thumbnail shows the progress drawable.
                Picasso.with(activity).load(R.drawable.progress_animation).into(mediaHolder.thumbnail, null);
            }

            if (shouldFetchPreview) {// if there is no image then fetch
                // A cache hit avoids the network and copies the first stored model for this url.
                List<MediaModel> cachedMedia = LiveChatRepository.instance.listMediaByUrl(item.nickname);
                if (cachedMedia.isEmpty()) {
                    item.load(new LinkPreviewTask.OnPreviewLoadedListener() {
                        @Override
                        public void onPreviewLoaded(final int mediaType, final String title, final String description, final String imageUrl) {
                            // Writing the values into the item makes the next bind find subject
                            // set and skip fetching. The rebind is posted to the main looper 300
                            // ms later.
                            if (activity != null) {
                                item.subject = title;
                                item.avatarUrl = description;
                                item.websiteId = imageUrl;
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(activity!=null)
                                        notifyItemChanged(position);
                                    }
                                }, 300);
                            }
                        }
                    });
                } else {
                    if(activity!=null) {
                        item.subject = cachedMedia.get(0).title;
                        item.avatarUrl = cachedMedia.get(0).description;
                        item.websiteId = cachedMedia.get(0).imageUrl;
                        // new Handler() takes the calling thread's looper; onBindViewHolder runs
                        // on the main thread, so this matches the main-looper handler used above.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(activity!=null)
                                notifyItemChanged(position);
                            }
                        }, 300);
                    }
                }
            }
        } else {
            LinkViewHolder linkHolder = (LinkViewHolder) holder;
            // A null nickname shows a single space.
            if (item.nickname != null) {
                linkHolder.linkView.setText(item.nickname);
                linkHolder.linkView.setLinkTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                // Linkify.ALL marks web urls, email addresses, phone numbers and map addresses as
                // clickable.
                Linkify.addLinks(linkHolder.linkView, Linkify.ALL);
            } else {
                linkHolder.linkView.setText(" ");
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v;
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Must agree with getItemViewType: 0 gives MediaViewHolder, and onBindViewHolder casts on
        // the same value.
        if (viewType == 0) {
            v = inflater.inflate(R.layout.media_item, parent, false);
            viewHolder = new MediaViewHolder(v);
        } else {
            v = inflater.inflate(R.layout.link_item, parent, false);
            viewHolder = new LinkViewHolder(v);
        }
        return viewHolder;
    }

    /**
     * Marker interface with no methods; MediaListFragment implements it so that it can be stored
     * as listener.
     */
    public interface MediaSelectionListener {
    }

    public class LinkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView linkView;

        public LinkViewHolder(View itemView) {
            super(itemView);
            linkView = (TextView) itemView.findViewById(R.id.link);
            // A click anywhere on a link row closes the media screen.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent broadcastClose = new Intent("broadcast_close_media");
            // The item's sequence goes out as index in a local broadcast_close_media broadcast, so
            // only receivers registered with LocalBroadcastManager see it before the activity
            // finishes.
            broadcastClose.putExtra("index", items.get(getAdapterPosition()).sequence);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcastClose);
            activity.finish();//activity finish
        }
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descriptionView;
        public ImageView thumbnail;
        public TextView urlView;
        public LinearLayout container;

        public MediaViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            titleView = (TextView) itemView.findViewById(R.id.title);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
            urlView = (TextView) itemView.findViewById(R.id.url);
            container = (LinearLayout) itemView.findViewById(R.id.previewContainer);
            // Hidden until a bind finds preview content to show.
            container.setVisibility(View.GONE);
            // Tapping the url text acts the same as a link-row click.
            urlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent broadcastClose = new Intent("broadcast_close_media");
                    broadcastClose.putExtra("index", items.get(getAdapterPosition()).sequence);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcastClose);
                    activity.finish();//activity finish
                }
            });
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url opens only if it is non-blank, a listener is set and that fragment
                    // is still attached to an activity.
                    String url = items.get(getAdapterPosition()).nickname;
                    if (url != null && url.trim().length() > 0)
                        if (listener != null) {
                            Fragment fragment = (MediaListFragment) listener;
                            if (fragment.getActivity() != null) {
                                // open the link in a custom tab
                                try {
                                    // A Custom Tabs intent built by hand: the session extra marks
                                    // the intent for Custom Tabs even with a null binder, and
                                    // instant apps are enabled.
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    Bundle extras = new Bundle();
                                    BundleCompat.putBinder(extras, "android.support.customtabs.extra.SESSION", null);
                                    intent.putExtras(extras);
                                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                    FragmentActivity fragmentActivity = fragment.getActivity();
                                    intent.setData(Uri.parse(url));
                                    ContextCompat.startActivity(fragmentActivity, intent, null);
                                } catch (Exception e) {
                                    // Failures such as no app able to handle the url are
                                    // swallowed, so the tap does nothing.
                                    e.getMessage();
                                }
                            }
                        }
                }
            });
        }
    }

}
