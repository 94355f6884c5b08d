/*
 * Hosts two CameraSession child fragments in the parentFragment container and shows one at a time.
 * onActivityCreated builds both from the album and position arguments, then shows the first when
 * reversed is set and the second otherwise. showPage switches between the two pages, and
 * notifyAdapters refreshes each page's RecyclerView adapter. The host must implement
 * SelectionProvider, which onAttach checks.
 */
package ui.media;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import entity.Album;
import model.SelectedItemCollection;

import java.util.ArrayList;

public class MediaSelectionFragment extends BaseFragment{

    /**
     * Base offset added to the incoming extra_position; each page's position argument is derived
     * from the sum.
     */
    public int    position   = 2;
    public Album album;
    public boolean reversed = true;

    /**
     * A fragment's index in this list is the page number that showPage takes and that appears in
     * its fragment tag.
     */
    public ArrayList<CameraSession> fragments = new ArrayList<>();

    public static interface SelectionProvider{
        SelectedItemCollection getSelection();
    }

    public SelectionProvider selectionProvider;

    public void notifyAdapters(){

        for( CameraSession frag : fragments)
        {
            RecyclerView.Adapter adapter = frag.adapter;
            if( adapter != null ) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A page at or past fragments.size() is ignored. Hiding and showing run in two separate
     * transactions, so all pages are hidden before the target is shown.
     */
    public final void showPage( int page ){

        if( page >= fragments.size() )
            return;

        {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            for (Fragment frag : fragments)
            {
                // A page owned by another FragmentManager throws in hide rather than being hidden.
                if( frag.isAdded() ) {
                    ft.hide( frag );
                }
            }

            ft.commit();
        }

        {
            FragmentTransaction ft   = getChildFragmentManager().beginTransaction();
            Fragment           frag = fragments.get(page);
            if (!frag.isAdded()) {
                // On the first visit the page is added under the tag CameraSession plus its index,
                // such as CameraSession1; later visits only show it.
                ft.add(R.id.parentFragment, frag, CameraSession.class.getSimpleName() + page);
            }
            else {
                ft.show( frag );
            }

            ft.commit();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        album = getArguments().getParcelable("extra_album");
        // With extra_position 3 this gives 5, so the first page receives 5 and the second 1005; a
        // missing extra_position reads as 0 and leaves 2.
        position += getArguments().getInt("extra_position");

        CameraSession first = new CameraSession();
        Bundle firstArgs = new Bundle();
        firstArgs.putParcelable("extra_album", album);
        firstArgs.putInt("extra_position", position);
        first.setArguments(firstArgs);
        fragments.add( first );

        CameraSession second = new CameraSession();
        Bundle secondArgs = new Bundle();
        secondArgs.putParcelable("extra_album", album);
        secondArgs.putInt("extra_position", position+1000);
        second.setArguments(secondArgs);
        fragments.add( second );

        showPage( reversed ? 0 : 1 );
    }

    @Override
    public int getLayoutId( )
    {
        return R.layout.matisse_fragment_media_selection_parent;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement SelectionProvider fails at attach time rather than at
        // first use.
        if (context instanceof SelectionProvider) {
            selectionProvider = (SelectionProvider) context;
        } else {
            throw new IllegalStateException("Context must implement SelectionProvider.");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
