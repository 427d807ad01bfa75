/*
 * Lists the photo groups and reports a tapped group to the host activity through
 * ImageSelectionListener. The list and the starting highlight come from arguments built by
 * createArguments and read in onViewCreated. A tap moves the adapter's highlight first and then
 * notifies the host, which swaps the photo grid. The instance is retained across activity
 * recreation.
 */
package prinonia.nc.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.BaseFragment;

import prinonia.nc.chat.ChatResource;
import prinonia.chat.adapter.PhotoGroupAdapter;
import prinonia.nc.chat.utils.PhotoGroup;

import java.util.ArrayList;

public class ImageGroupFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private static final String ARG_IMAGE_GROUP_LIST = "image_image_group";
	private static final String ARG_SELECTED_POSITION = "args_image_groups_selected_position";

	private ListView listView;
	ImageSelectionListener listener;

	/**
	 * A position of -1 means no group is highlighted; ImageActivity passes its selectedPosition,
	 * which is -1 when there are no groups.
	 */
	public static Bundle createArguments(ArrayList<PhotoGroup> photoGroup, int position) {
		Bundle args = new Bundle();
		args.putParcelableArrayList(ARG_IMAGE_GROUP_LIST, photoGroup);
		args.putInt(ARG_SELECTED_POSITION, position);
		return args;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// The host must implement ImageSelectionListener, or this cast throws ClassCastException.
		listener = (ImageSelectionListener) context;
	}

	@Override
	public void onDetach() {
		listener = null;

		super.onDetach();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(ChatResource.layout.frag_image_group, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listView = (ListView) view.findViewById(ChatResource.id.listview);

		Bundle args = getArguments();
		PhotoGroupAdapter adapter = new PhotoGroupAdapter(args.<PhotoGroup>getParcelableArrayList(ARG_IMAGE_GROUP_LIST));
		listView.setAdapter(adapter);
		// When the position argument is absent, -1 is used.
		adapter.setSelectedIndex(getArguments().getInt(ARG_SELECTED_POSITION, -1));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PhotoGroupAdapter adapter = (PhotoGroupAdapter) parent.getAdapter();
		if (adapter != null) {
			// The highlight moves before the host is told, so the list already shows the new
			// choice when the host hides it and opens that group.
			adapter.setSelectedIndex(position);

			listener.onGroupSelected(position, (PhotoGroup) listView.getAdapter().getItem(position));
		}
	}
}
