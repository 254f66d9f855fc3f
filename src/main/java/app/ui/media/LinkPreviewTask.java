/*
 * Fetches Open Graph metadata for a link in the background and reports it on the UI thread.
 * doInBackground takes a url and a media type string, normalizes the url, downloads the page with
 * Jsoup, and reads og:title, og:description and og:image into fields. onPostExecute notifies the
 * listener and stores a MediaModel through LiveChatRepository, but only when the fetch succeeded.
 * The fields carry state between the two phases, and an AsyncTask runs once, so each instance
 * serves one link.
 */
package app.ui.media;

import android.net.Uri;
import android.os.AsyncTask;

import com.galribex.livechat.model.reports.MediaModel;

import app.database.LiveChatRepository;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LinkPreviewTask extends AsyncTask {
    public static final String TAG = LinkPreviewTask.class.getSimpleName();
    public String imageUrl = "";
    public OnPreviewLoadedListener listener;
    public String title = "";
    public String description = "";
    public String url = "";
    public int mediaType;

    @Override
    public Object doInBackground(Object... objects) {
        // Expects at least two String arguments, the url and then the media type as a decimal
        // string; fewer arguments throw here, outside any try.
        String[] array = {(String) objects[0], (String) objects[1]};
        url = array[0];
        Boolean isJsoupSuccessful;
        try {
            // A string without a scheme, such as example.com/page, makes new URL throw
            // MalformedURLException and takes the fallback.
            URL urlEncoded = new URL(url);
            url = urlEncoded.toExternalForm();
        } catch (Exception e) {
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("https")
                    .authority(url);
            try {
                url = URLDecoder.decode(builder.build().toString(), "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                url = builder.build().toString();
                ex.printStackTrace();
            }
        }
        // A non-numeric type throws NumberFormatException here, which counts as a failed fetch and
        // leaves mediaType at 0.
        try {mediaType = Integer.parseInt(array[1]);
            Element document = Jsoup.connect(url)
                    .userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0")
                    .get();
            // When no tag matches, attr returns an empty string, so each field ends up "" rather
            // than keeping an older value.
            Elements titleElement = document.select("meta[property=og:title]");
            if (titleElement != null) {
                title = titleElement.attr("content");
            }
            Elements descriptionElement = document.select("meta[property=og:description]");
            if (descriptionElement != null) {
                description = descriptionElement.attr("content");
            }
            Elements imgUrl = document.select("meta[property=og:image]");
            if (imgUrl != null) {
                imageUrl = imgUrl.attr("content");
            }
            isJsoupSuccessful = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            isJsoupSuccessful = false;
        }
        return isJsoupSuccessful;
    }

    @Override
    public void onPostExecute(Object o) {
        // The result is the Boolean returned by doInBackground, so these casts hold.
        if ((Boolean) o && listener != null) {
            listener.onPreviewLoaded(mediaType, title, description, imageUrl);
        }
        // The model is stored only after a successful fetch, with the normalized url and any unset
        // fields left as "".
        if (!(Boolean) o) {
            return;
        }
        MediaModel mediaModel = new MediaModel(url,imageUrl,title,description);
        try {
            LiveChatRepository.instance.databaseHelper.getMediaDao().create(mediaModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnPreviewLoadedListener {
        void onPreviewLoaded(int mediaType, String title, String description, String imageUrl);
    }
}
