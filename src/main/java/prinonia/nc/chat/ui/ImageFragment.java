/*
 * Shows one photo group as a grid and reports each photo the user selects to the host activity
 * through ImageSelectionListener. The group lives only in the fragment's arguments:
 * createArguments builds them, onViewCreated reads them into the adapter, and getGroup reads them
 * back for the host's title. setGroup replaces the arguments and, if the view already exists,
 * refreshes the adapter in place. The instance is retained across activity recreation.
 */
package prinonia.nc.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.common.BaseFragment;

import prinonia.nc.chat.ChatResource;
import prinonia.chat.adapter.PhotoSelectAdapter;
import prinonia.nc.chat.utils.PhotoGroup;

public class ImageFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private static final String ARG_IMAGE_GROUP = "image_image_group";

	private GridView gridView;
	private PhotoSelectAdapter adapter;
	ImageSelectionListener listener;

	public static Bundle createArguments(PhotoGroup photoGroup) {
		Bundle args = new Bundle();
		args.putParcelable(ARG_IMAGE_GROUP, photoGroup);
		return args;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// The host must implement ImageSelectionListener, or this cast throws ClassCastException.
		listener = (ImageSelectionListener) context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public void onDetach() {
		listener = null;

		super.onDetach();
	}

	PhotoGroup getGroup() {
		return getArguments().getParcelable(ARG_IMAGE_GROUP);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(ChatResource.layout.frag_images, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		gridView = (GridView) view.findViewById(ChatResource.id.gridview);

		Bundle args = getArguments();
		PhotoGroup photoGroup = args.getParcelable(ARG_IMAGE_GROUP);
		adapter = new PhotoSelectAdapter(photoGroup == null ? null : photoGroup.photoFiles);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The path is only reported when the adapter's setSelectedPosition returns true for the
		// tap.
		boolean selected = adapter.setSelectedPosition(position);
		if (selected) {
			PhotoGroup.PhotoFile photo = adapter.getPhoto(position);
			if (listener != null) {
				listener.onImageSelected(photo.path);
			}
		}
	}

	/**
	 * The arguments are replaced even when there is no view yet, because onViewCreated reads them
	 * later; with a view, the adapter gets the new photos directly.
	 */
	public void setGroup(PhotoGroup group) {
		Bundle args = createArguments(group);
		setArguments(args);

		if (getView() != null) {
			adapter.setPhotos(group == null ? null : group.photoFiles, true);
		}
	}

}
