/*
 * Builds one pager page: a GridLayout of rowCount × columnCount cells, each holding a
 * ChatFragment2 for one room from ReportPageFragment's static rooms list. Cell size comes from the
 * display size minus margins, action bar and status bar, split evenly. The page index in the
 * arguments selects the rooms, so rooms and pageSize must be set before the page's view is
 * created.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galribex.livechat.R;
import app.support.NetworkUtils;

public class RoomGridFragment extends Fragment {
    public String TAG = RoomGridFragment.class.getSimpleName();
    public GridLayout gridLayout;
    public LayoutInflater inflater;

    /**
     * Defaults; onCreate replaces both with resource values.
     */
    public int rowCount = 2;
    public int columnCount = 3;
    public int pageIndex;
    public int firstRoomIndex;
    public int lastRoomIndex;
    public int availableHeight;
    public int availableWidth;
    /**
     * Margins in dp, converted to pixels with the display density in onCreateView.
     */
    public int marginDp = 24;
    public int bottomMarginDp = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rowCount = getResources().getInteger(R.integer.grid_height);
        columnCount = getResources().getInteger(R.integer.grid_width);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        float density  = getResources().getDisplayMetrics().density;

        Display display =  wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        Point size = new Point();
        // Full display size in pixels; for example, 1080 wide at density 3 loses 24 dp (72 px),
        // leaving 1008.
        display.getSize(size);
        availableWidth = size.x;
        availableHeight = size.y;

        int leftRight = (int)(marginDp * density);
        availableWidth = availableWidth - leftRight;

        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // Action-bar height resolved from the theme; it stays 0 if the theme lacks the attribute.
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getActivity().getResources().getDisplayMetrics());
        }
        availableHeight = availableHeight-actionBarHeight;

        // Status-bar height comes from the platform dimen resource; it stays 0 when the resource
        // is not found.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight =0;
        if (resourceId > 0) {
            statusBarHeight = getActivity().getResources().getDimensionPixelSize(resourceId);
        }
        availableHeight  = availableHeight - statusBarHeight;

        int topBottom = (int)(bottomMarginDp * density);
        // For example, 1920 - 168 (action bar) - 72 (status bar) - 24 (bottom margin) leaves 1656.
        availableHeight = availableHeight - topBottom;

        View rootView = inflater.inflate(R.layout.grid_frame_manager, null);

        Bundle fragmentArguments = getArguments();
        pageIndex = fragmentArguments.getInt(ReportPageFragment.adapterPositionKey);
        // For example, page 2 with a page size of 6 covers rooms 12 to 17; the loop also stops at
        // rooms.size(), so the last page can be partial.
        firstRoomIndex = pageIndex * ReportPageFragment.pageSize;
        lastRoomIndex = firstRoomIndex + ReportPageFragment.pageSize;


        gridLayout = rootView.findViewById(R.id.room_frame_manager);
        gridLayout.setColumnCount(columnCount);
        gridLayout.setRowCount(rowCount);

        LinearLayout.LayoutParams params;

        // Cells are only built while the fragment is attached, because a child fragment manager is
        // used.
        if(isAdded()) {
            for (int i = firstRoomIndex; i < lastRoomIndex && i < ReportPageFragment.rooms.size(); i++) {
                View gridItem = inflater.inflate(R.layout.grid_item_frame, null, false);
                FrameLayout frameLayout = gridItem.findViewWithTag("frame_container");

                frameLayout.setPadding(0,0, NetworkUtils.dpToPx(2),0);
                // i+1 gives each cell a positive id that is distinct per room, which replace()
                // uses to find its container.
                frameLayout.setId(i+1);

                // Integer division, so 1008 / 3 = 336 and 1656 / 2 = 828; leftover pixels are
                // dropped.
                params = new LinearLayout.LayoutParams(availableWidth / columnCount, availableHeight / rowCount);
                LinearLayout linearLayout = gridItem.findViewById(R.id.grid_item_shell);
                linearLayout.setLayoutParams(params);

                String roomId = ReportPageFragment.rooms.get(i).roomId;
                String posterId = ReportPageFragment.rooms.get(i).roomChat.chatId;

                final FragmentManager fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                // commit runs later, and by then the frame has been added to gridLayout below, so
                // the container can be found when the transaction executes.
                transaction.replace(frameLayout.getId(), ChatFragment2.newInstance(roomId, posterId, null, false, false, false));
                transaction.commit();

                gridLayout.addView(gridItem);
            }
        }

        return rootView;
    }
}
