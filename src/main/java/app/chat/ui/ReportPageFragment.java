/*
 * Shows the current screen's chat rooms as pages of grids. A ViewPager adapter creates one
 * RoomGridFragment per page, and each page reads its slice of the static rooms list using its page
 * index and the static pageSize. Each update callback gets the room list for the current AppState
 * screen from ChatRoomManager. It appends ChatRoom2 entries that are not yet shown, drops waiting
 * entries, and recomputes the page count so the pager rebuilds its pages. rooms is non-null only
 * between onCreateView and onDestroyView, so the update callbacks need that window. onStart and
 * onStop switch the app's grid-view flag on and off.
 */
package app.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.chat.connection.AppState;
import com.galribex.livechat.R;
import app.chat.model.BaseChat;
import app.chat.model.ChatRoom2;
import app.chat.model.MenuSection;
import app.chat.notify.RoomListener;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportPageFragment extends BaseChatFragment{

    public static final String TAG = ReportPageFragment.class.getSimpleName();
    /**
     * Bundle key under which the pager hands each page its index.
     */
    public static String adapterPositionKey = "adapter_position";

    /**
     * Rooms per page; onCreate replaces the default 6 with a resource value, and RoomGridFragment
     * reads it statically to find its slice.
     */
    public static int pageSize = 6;
    /**
     * Static so that page fragments can index it directly; onCreateView creates it and
     * onDestroyView sets it to null.
     */
    public static CopyOnWriteArrayList<BaseChat> rooms;
    public static CopyOnWriteArrayList<ChatRoom2> openRooms;
    public AppCompatTextView placeholderView;
    /**
     * Set in onAttach from the host context.
     */
    public RoomListener selectionListener;

    public RoomPagerAdapter pagerAdapter;
    public int roomCount = 0;

    /**
     * Pager adapter whose pageCount is set from outside by updatePageCount; each getItem call
     * makes a fresh page fragment and tracks it until destroyItem.
     */
    public class RoomPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<RoomGridFragment> pageFragments;
        public int pageCount;

        public RoomPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
            pageFragments = new ArrayList<RoomGridFragment>();
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
                RoomGridFragment fragment = new RoomGridFragment();
                Bundle gridArgs = new Bundle();
                gridArgs.putInt(adapterPositionKey, position);
                fragment.setArguments(gridArgs);
                pageFragments.add(fragment);

                return fragment;
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE for every page makes notifyDataSetChanged destroy and recreate all
            // pages, so each grid re-reads its slice after rooms changes.
            return POSITION_NONE;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Keeps pageFragments limited to pages that still exist.
            pageFragments.remove(object);
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try{
            // The host must implement RoomListener; otherwise attach fails with a
            // ClassCastException naming the context.
            selectionListener = (RoomListener) context;
        } catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement OnChatSelectedListener");
        }
    }

    @Override
    public void onCreate( Bundle bnd) {
        super.onCreate(bnd);
        // Set before any page is built; because the field is static, the value applies to every
        // RoomGridFragment.
        pageSize = getResources().getInteger(R.integer.grid_cell_count);
    }

    @Override
    public View onCreateView( LayoutInflater inflater,
                              ViewGroup container, Bundle bnd) {

        View rootView = inflater.inflate(R.layout.fragment_room_card, container, false);

        // Needed so that onOptionsItemSelected is called for this fragment.
        setHasOptionsMenu(true);

        rooms = new CopyOnWriteArrayList<>();

        // Starts with zero pages; onStart calls onWebsiteUpdate, which raises the count once rooms
        // are found.
        pagerAdapter = new RoomPagerAdapter(getChildFragmentManager(), 0);

        ViewPager pager = rootView.findViewById(R.id.view_pager);
        placeholderView = rootView.findViewById(R.id.text_no_agent);

        pager.setClipToPadding(false);
        pager.setPageMargin(4);
        pager.setAdapter(pagerAdapter);

        int height = pager.getHeight();

        // Keeps one page on each side of the visible page alive.
        pager.setOffscreenPageLimit(1);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this, the update callbacks would find rooms null.
        rooms = null;
    }

    @Override
    public void onInternetUpdate() {}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 4252 reports onBreakChanged(false) to the listener; every item is still passed
        // to super.
        if(item.getItemId()== 4252){
            selectionListener.onBreakChanged(false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fills the grid from the manager straight away rather than waiting for the next callback.
        onWebsiteUpdate();
        AppState.INSTANCE.setGridViewEnabled(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppState.INSTANCE.setGridViewEnabled(false);
    }

    /**
     * Same merge as onMessageUpdate, but first appends addedRoom to the fetched list if it is
     * missing, so the room is merged even on screens whose list starts empty.
     */
    @Override
    public void onRoomAdded(ChatRoom2 addedRoom){
        CopyOnWriteArrayList<BaseChat> updatedRooms;
        if(AppState.INSTANCE.getCurrentScreen() == MenuSection.AGENT){
            updatedRooms = ChatRoomManager.INSTANCE.getOpRoomList();
        } else if(AppState.INSTANCE.getCurrentScreen() == MenuSection.TRAINING){
            updatedRooms = ChatRoomManager.INSTANCE.getQaRoomList();
        } else {
            updatedRooms = new CopyOnWriteArrayList<>();
        }

        boolean nonEmpty = false;
        if(!updatedRooms.contains(addedRoom)) updatedRooms.add(addedRoom);

        for (BaseChat updatedRoom : updatedRooms) {
            // Example: rooms=[A(waiting), B] and updated=[B, C]. B is already shown, so A is
            // removed here and pages are recomputed; C is new, so it is appended, giving [B, C].
            // Removing while iterating works because CopyOnWriteArrayList iterators walk a
            // snapshot.
            if (updatedRoom instanceof ChatRoom2 && !rooms.contains(updatedRoom)) {
                for (BaseChat room : rooms) {
                    if(room.waiting){
                        rooms.remove(room);
                    }
                }
                rooms.add(updatedRoom);
                nonEmpty = true;
                rooms.size();
                updatePageCount();
                placeholderView.setVisibility(View.GONE);
            } else {
                for (BaseChat room : rooms) {
                    if(room.waiting){
                        rooms.remove(room);
                        nonEmpty = true;
                    };
                }

                // nonEmpty stays true once set, so later entries in the same loop recompute pages
                // even when nothing was removed.
                if(nonEmpty) updatePageCount();
            }
        }
    }

    /**
     * Same merge as onWebsiteUpdate, run when messages change.
     */
    @Override
    public void onMessageUpdate(){
        CopyOnWriteArrayList<BaseChat> updatedRooms;
        if(AppState.INSTANCE.getCurrentScreen() == MenuSection.AGENT){
            updatedRooms = ChatRoomManager.INSTANCE.getOpRoomList();
        } else if(AppState.INSTANCE.getCurrentScreen() == MenuSection.TRAINING){
            updatedRooms = ChatRoomManager.INSTANCE.getQaRoomList();
        } else {
            updatedRooms = new CopyOnWriteArrayList<>();
        }

        boolean nonEmpty = false;

        for (BaseChat updatedRoom : updatedRooms) {
            // A new ChatRoom2 clears waiting entries, is appended, triggers a page recount and
            // hides the placeholder.
            if (updatedRoom instanceof ChatRoom2 && !rooms.contains(updatedRoom)) {
                for (BaseChat room : rooms) {
                    if(room.waiting){
                        rooms.remove(room);
                    }
                }
                rooms.add(updatedRoom);
                nonEmpty = true;
                rooms.size();
                updatePageCount();
                placeholderView.setVisibility(View.GONE);
            } else {
                for (BaseChat room : rooms) {
                    if(room.waiting){
                        rooms.remove(room);
                        nonEmpty = true;
                    };
                }

                if(nonEmpty) updatePageCount();
            }
        }
    }

    @Override
    public void onWebsiteUpdate() {

        CopyOnWriteArrayList<BaseChat> updatedRooms;
        if(AppState.INSTANCE.getCurrentScreen() == MenuSection.AGENT){
            updatedRooms = ChatRoomManager.INSTANCE.getOpRoomList();
        } else if(AppState.INSTANCE.getCurrentScreen() == MenuSection.TRAINING){
            updatedRooms = ChatRoomManager.INSTANCE.getQaRoomList();
        } else {
            updatedRooms = new CopyOnWriteArrayList<>();
        }

        boolean nonEmpty = false;

        for (BaseChat updatedRoom : updatedRooms) {
            // Entries that are not ChatRoom2, or are already shown, only trigger removal of
            // waiting entries.
            if (updatedRoom instanceof ChatRoom2 && !rooms.contains(updatedRoom)) {
                for (BaseChat room : rooms) {
                    if(room.waiting){
                        rooms.remove(room);
                    }
                }
                rooms.add(updatedRoom);
                nonEmpty = true;
                rooms.size();
                updatePageCount();
                placeholderView.setVisibility(View.GONE);
            } else {
                for (BaseChat room : rooms) {
                    if(room.waiting){
                        rooms.remove(room);
                        nonEmpty = true;
                    };
                }

                if(nonEmpty) updatePageCount();
            }
        }
    }

    /**
     * Pages = ceil(rooms / pageSize) using float division: 7 rooms with a page size of 6 gives
     * 1.17, rounded up to 2, and 0 rooms gives 0 pages; then every page is rebuilt.
     */
    public final void updatePageCount() {
        roomCount = rooms.size();
        float pageCount = (float)roomCount/pageSize;
        pagerAdapter.pageCount = (int) Math.ceil(pageCount);
        pagerAdapter.notifyDataSetChanged();
        int numberOfPages = (int) Math.ceil(pageCount);

    }
}
