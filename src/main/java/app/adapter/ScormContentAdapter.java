/*
 * Lists SCORM content rows and opens a package's player from its unpacked manifest. Each row is a
 * list of strings: onBindViewHolder reads index 16 as a status code that picks a delete icon, a
 * progress view or a download icon, shows index 4 as the name, and attaches download and open
 * listeners that hold this adapter. loadScormManifest parses imsmanifest.xml from a content
 * folder, pairs each item's identifierref with the resource having that identifier, and hands the
 * pairs to openScormPlayer, which opens the web view on the first pair's href. The network and
 * worker callbacks from the implemented interfaces have empty bodies.
 */
package app.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncNotifyResponseIDService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelScormWebView;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.databinding.TalbevelListRowBinding;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.data.scorm.Organization;
import app.data.scorm.OrganizationItem;
import app.data.scorm.Resource;
import app.data.scorm.ResourceList;
import app.sync.DownloadZipTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ScormContentAdapter extends RecyclerView.Adapter
		implements ISyncNotifyResponseIDService, ISyncInternalNetworkSubscriber, ISyncWorkerSubscriber {

	public Bundle extras;
	public Context context;
	public File scormFolder;
	public Dialog dialog;
	public String contentFolderPath;
	public int scormRequestCode;
	/**
	 * One inner list per row; index 4 is the displayed name and index 16 is the status number
	 * stored as text.
	 */
	public ArrayList<ArrayList<String>> itemRows = new ArrayList<ArrayList<String>>();
	/**
	 * Replaced on every bind by a Handler wrapping a ScormUnzipHandler for this adapter;
	 * Handler(Callback) uses the looper of the binding thread, the main thread.
	 */
	public Handler handler;
	public DownloadZipTask downloadTask;
	public ProgressDialog progressDialog;

	public ScormContentAdapter(Context context, ArrayList<ArrayList<String>> itemRows, Dialog dialog,
							   String topicName, String contentId, TalbevelModuleSearchImplActivity activity) {

		extras = new Bundle();
		// Ends with a separator: internal storage path, FOLDER_NAME, then "content".
		contentFolderPath = ApplicationUtil.getInternalStoragePath() + File.separator +  ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator;
		// Turned into the string "1002" when openScormPlayer creates the web view fragment.
		scormRequestCode = 1002;

		// The caller's list is kept by reference, not copied, replacing the empty list made by the
		// field initializer.
		this.itemRows = itemRows;

		this.context = context;

		this.dialog = dialog;

	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
		LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
		// Inflated with attachToParent false because RecyclerView attaches the row view itself.
		TalbevelListRowBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.talbevel_list_row, viewGroup, false);
		return new ScormViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {

		final ScormViewHolder holder = (ScormViewHolder) viewHolder;

		handler = new Handler(new ScormUnzipHandler(this));

		holder.binding.fileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.scorm_icon, null));

		// Status 1 shows the delete_attachment icon and hides the progress view, 2 hides the
		// button and shows the progress view, any other number shows download_icon; each branch
		// sets both views because holders are reused. Non-numeric text makes parseInt throw
		// NumberFormatException.
		if (Integer.parseInt(itemRows.get(position).get(16)) == 1)   {

			holder.binding.downloadingfilestatus.setVisibility(View.GONE);
			holder.binding.activtynxtarrow.setVisibility(View.VISIBLE);
			holder.binding.activtynxtarrow.setBackgroundResource(R.drawable.delete_attachment);
		}
		else if (Integer.parseInt(itemRows.get(position).get(16)) == 2) {

			holder.binding.activtynxtarrow.setVisibility(View.GONE);
			holder.binding.downloadingfilestatus.setVisibility(View.VISIBLE);
		}
		else {

			holder.binding.activtynxtarrow.setVisibility(View.VISIBLE);
			holder.binding.activtynxtarrow.setBackgroundResource(R.drawable.download_icon);
			holder.binding.downloadingfilestatus.setVisibility(View.GONE);
		}

		holder.binding.filename.setText(itemRows.get(position).get(4));

		// Both listeners are built on every bind with the current position, so a reused holder
		// gets the listeners for the row it now shows.
		holder.binding.activtynxtarrow.setOnClickListener(new ScormDownloadClickListener(this, position, holder));

		holder.binding.filelinear.setOnClickListener(new ScormOpenClickListener(this, position));
	}

	@Override
	public int getItemCount() {
		// A null list and an empty list both give 0 rows.
		if (itemRows != null && itemRows.size() > 0) {
			return itemRows.size();
		}
		return 0;
	}

	/**
	 * This and the following interface callbacks up to workerSucceed have no body, so network and
	 * worker events leave the adapter unchanged.
	 */
	@Override
	public void startInternalNetworkHit(INetworkService service) {

	}

	@Override
	public void internalNetworkSucceed(INetworkService service) {

	}

	@Override
	public void internalNetworkFailed(INetworkService service) {

	}

	@Override
	public void startWorker(ISyncWorkerService service, boolean isfullSync) {

	}

	@Override
	public void updateFileProgress(INetworkService service, boolean stoped) {

	}

	@Override
	public void workerFailed(ISyncWorkerService service) {

	}

	@Override
	public void workerSucceed(ISyncWorkerService service) {

	}

	/**
	 * Static and given the adapter explicitly. Does nothing when imsmanifest.xml is absent; I/O,
	 * parser setup and XML errors are printed and swallowed, so no player opens and the caller is
	 * not told.
	 */
	public static void loadScormManifest(ScormContentAdapter adapter, String contentFolderPath)   {

		// For a folder "/x/content/pkg" this reads "/x/content/pkg/imsmanifest.xml".
		File file = new File(contentFolderPath + "/imsmanifest.xml");
		if (file.exists()) {
			Document document;
			try {
				ArrayList<HashMap<String, String>> fullScormData = new ArrayList<>();

				FileInputStream fis = new FileInputStream(file);
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// do not let the manifest pull in external entities
				try {
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException ignored) {
					// the platform parser does not support these features
				}
				DocumentBuilder db = dbf.newDocumentBuilder();
				document = db.parse(fis);

				Organization organization = new Organization();

				ArrayList<OrganizationItem> organizationItemArrayList = new ArrayList<>();
				// getElementsByTagName walks the whole document in document order, so item
				// elements at any depth and in every organization are collected.
				NodeList itemNodeList = document.getElementsByTagName("item");

				for (int i=0;i<itemNodeList.getLength();i++) {

					if (itemNodeList.item(0).getNodeType() == Node.ELEMENT_NODE) {

						OrganizationItem organizationItem = new OrganizationItem();
						Element node = (Element)itemNodeList.item(i);

						organizationItem.title = adapter.getChildText("title",node);
						// getAttribute returns an empty string, never null, when the attribute is
						// absent.
						organizationItem.identifierRef = node.getAttribute("identifierref");
						organizationItem.isVisible = node.getAttribute("isvisible");

						organizationItemArrayList.add(organizationItem);
					}
				}
				organization.items = organizationItemArrayList;

				ResourceList resourceList = new ResourceList();
				ArrayList<Resource> resourceArrayList = new ArrayList<>();
				NodeList resourceNodeList = document.getElementsByTagName("resource");

				for (int i=0;i<resourceNodeList.getLength();i++) {

					if (resourceNodeList.item(0).getNodeType() == Node.ELEMENT_NODE) {

						Resource resource = new Resource();
						Element node = (Element)resourceNodeList.item(i);

						resource.identifier = node.getAttribute("identifier");
						resource.href = node.getAttribute("href");

						resourceArrayList.add(resource);
					}
				}
				resourceList.resources = resourceArrayList;

				// Nested loop over items and resources: every matching pair adds one title/href
				// map, in item order then resource order. Items A→r1 and B→r2 with resources
				// listed r2, r1 give [{A, href of r1}, {B, href of r2}].
				if (organizationItemArrayList.size() > 0) {

					for (int i=0; i<organizationItemArrayList.size(); i++) {

						if (organizationItemArrayList.get(i).identifierRef != null) {

							for (int j=0; j<resourceArrayList.size(); j++) {

								if (resourceArrayList.get(j) != null) {

									if (organizationItemArrayList.get(i).identifierRef.equals(resourceArrayList.get(j).identifier)) {

										HashMap<String, String> map = new HashMap<>();
										map.put("title", organizationItemArrayList.get(i).title);
										map.put("href", resourceArrayList.get(j).href);

										fullScormData.add(map);
									}
								}
							}
						}
					}
				}

				// Runs only when at least one pair was found, since openScormPlayer reads element 0
				// of the list.
				if (!fullScormData.isEmpty()) {
					adapter.openScormPlayer(fullScormData, contentFolderPath);
				}

			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the first text node directly inside the first element named tagName, or "" when
	 * there is no such element or it holds no direct text. For title content "a", then a comment,
	 * then "b", it returns "a".
	 */
	public String getChildText(String tagName, Element element)   {

		// Searches all descendants of element, not only direct children, and takes the first match
		// in document order.
		Node node = element.getElementsByTagName(tagName).item(0);

		if (node != null) {
			if (node.hasChildNodes()) {
				Node child = node.getFirstChild();
				while (child != null) {
					if (child.getNodeType() == Node.TEXT_NODE) {
						return child.getNodeValue();
					}
					child = child.getNextSibling();
				}
			}
		}

		return "";
	}

	/**
	 * Holds the data binding for one talbevel_list_row so bind code reaches its views through
	 * binding.
	 */
	public class ScormViewHolder extends RecyclerView.ViewHolder {

		// create a binding variable
		public TalbevelListRowBinding binding;

		public ScormViewHolder(@NonNull TalbevelListRowBinding itemView) {
			super(itemView.getRoot());

			this.binding = itemView;
		}
	}

	/**
	 * Requires a non-empty list, since it reads element 0, and opens only that first pair. The
	 * path joins the folder and href, so "/x/pkg" and "index.html" give "/x/pkg/index.html".
	 */
	public final void openScormPlayer(ArrayList<HashMap<String, String>> fullScormData, String contentFolderPath) {

		Bundle bundle = new Bundle();

		String path = contentFolderPath + File.separator + fullScormData.get(0).get("href");

		bundle.putString("scormURL", path);

		// The adapter's context is cast to AppCompatActivity, so it must be an activity context.
		ApplicationUtil.openClass(TalbevelScormWebView.newInstance("" + scormRequestCode, bundle), (AppCompatActivity) context);
	}
}
