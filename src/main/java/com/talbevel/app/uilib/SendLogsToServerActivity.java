/*
 * Collects the top-level ".Log" files from the app's storage folder into a timestamped zip and
 * deletes the originals. It then starts one upload for each file in the zip folder.
 * progressHandler checks connectivity and starts this work; the sync worker callbacks pass the
 * result to progressDoneHandler, which shows an alert. The fragment subscribes to sync events when
 * attached and unsubscribes when destroyed, so results arrive only while it is attached.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CategoryQuizStatus;
import app.sync.upload.SyncLogUpload;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SendLogsToServerActivity extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber
{

	public Handler progressHandler;
	public Handler progressDoneHandler;

	public Context context;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Registers for worker events so workerSucceed and workerFailed receive the upload
		// results; onDestroy removes the subscription.
		SyncEventManager.getInstance().addWorkerSubscriber(this);

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		SyncEventManager.getInstance().removeWorkerSubscriber(this);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}


	@Override
	public void onResume()
	{
		super.onResume();
	}
	

	

	@Override
	public void onStart()
	{
		super.onStart();		
	}


	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.sendlogstoserver, container, false);
		ProgressBar bar = view.findViewById(R.id.progressBar1);
		final TextView textMessage = view.findViewById(R.id.messageText);
		textMessage.setText(R.string.txtmsg_sendlog);
		// On each message it checks the network. If a connection exists, it changes the status
		// text and zips and uploads the logs on this handler's thread; if not, it only shows the
		// no-connection text.
		progressHandler = new Handler(new Handler.Callback()
		{

			@Override
			public boolean handleMessage(Message msg)
			{
				MLog.warn("send logs to server handler called ");
				if(ApplicationUtil.checkInternetConn(context))
				{
					MLog.warn("send logs to server internet is available");
					textMessage.setText(R.string.txtmsgtwo_sendlog);
					sendSyncLogFileToServer(context);						
				}
				else
				{
					MLog.warn("internet connection is not available so please so not send it to server");
					textMessage.setText(R.string.txtmsgthird_sendlog);
				}

				return false;
			}
		});
		// Turns the "isSuccess" flag set by the worker callbacks into an alert; removeFlag is
		// true, so the upload success or failure message is chosen.
		progressDoneHandler = new Handler(new Handler.Callback()
		{

			@Override
			public boolean handleMessage(Message msg)
			{
				MLog.warn("send logs to handler called after webservice HIT ");
				Bundle bundle = msg.getData();
				displayAlertUser(bundle.getBoolean("isSuccess"),true);		
				return false;
			}
		});
		
		checkInternet(context);
		return view;
	}


	/**
	 * Scans one level only, returning absolute paths of files whose names contain ".Log"
	 * (case-sensitive). It returns an empty list when the path is not a directory; if listing
	 * fails, the exception is logged and the paths gathered so far are returned.
	 */
	private ArrayList<String> listFiles(String directoryName)
	{
		ArrayList<String> files = new ArrayList<String>();
		File directory = new File(directoryName);
		if(directory.isDirectory())
		{
			File[] fList = directory.listFiles();
			try
			{
				for(File file : fList)
				{
					if(!file.isDirectory())
					{
						if(file.getName().contains(".Log"))
						files.add(file.getAbsolutePath());
					}
				}
			}
			catch (Exception e)
			{
				ApplicationUtil.loggerInfo(e);
			}
		}
		return files;
	}
	
	private void sendSyncLogFileToServer(Context context)
	{
		try
		{			
				String DIR = null;
				String zipFolder = null;
				String internalStoragePath = ApplicationUtil.getInternalStoragePath();
				
				DIR = internalStoragePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator;			
				zipFolder = internalStoragePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "talbevelLogs" + File.separator;
				File zipFile = new File(zipFolder);
				if(!zipFile.exists())
					zipFile.mkdirs();
				ArrayList<String> filesname = listFiles(DIR);
				// The current Unix time in the name keeps each run's zip separate, so earlier zips
				// stay in the folder.
				String zipFilename = zipFolder+"talbevelLogs"+ApplicationUtil.getCurrentUnixTime()+".zip";
				FileOutputStream zipFileStream = new FileOutputStream(zipFilename);
				ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(zipFileStream));
				String files[] = new String[filesname.size()];				
				// The same 2096-byte buffer is used to read every log file and copy it into the
				// zip.
				byte data[] = new byte[2096];
				int count;

				for(int i = 0; i < files.length; i++)
				{
					FileInputStream fi = new FileInputStream(filesname.get(i));
					BufferedInputStream origin = new BufferedInputStream(fi, 2096);

					// Keeps only the part after the last "/", so ".../folder/sync.Log" is stored
					// as "sync.Log" with no directories.
					ZipEntry entry = new ZipEntry(filesname.get(i).substring(filesname.get(i).lastIndexOf("/") + 1));
					out.putNextEntry(entry);
					while((count = origin.read(data, 0, 2096)) != -1)
					{
						out.write(data, 0, count);
					}
					origin.close();
				}

				out.close();
				// Runs only after the zip is closed, so log files are deleted only once they have
				// been written out.
				DeleteRecursive(DIR);
				
				File zipPath = new File(zipFolder);
				if(zipPath.isDirectory())
				{					
					File[] fList = zipPath.listFiles();
					// Starts a separate upload for every file in the zip folder, including zips
					// left from earlier runs, so each one leads to its own worker result and
					// alert.
					for(File file : fList)
					{						
						INetworkService networkService = SyncManager.getInstance().createService(SyncLogUpload.class);
						if(networkService != null)
						{
							CategoryQuizStatus entityDto = new CategoryQuizStatus();
							entityDto.logFile = file;
							networkService.setEntityDTO(entityDto);
							networkService.setContext(context);
							networkService.setInput();
						}
						SyncEventManager.getInstance().fireStartNetworkHit(networkService);
					}

				}
				else
					displayAlertUser(true,false);
		}
		catch (Exception e)
		{
			ApplicationUtil.loggerInfo(e);
		}
	}  
	
	/**
	 * Deletes only the files directly in the folder whose names contain ".Log"; subfolders such as
	 * the zip folder are not entered.
	 */
	private void DeleteRecursive(String directoryName)
	{
		File directory = new File(directoryName);
		if(directory.isDirectory())
		{
			File[] fList = directory.listFiles();
			try
			{
				for(File file : fList)
				{
					if(!file.isDirectory())
					{
						if(file.getName().contains(".Log"))
							file.delete();
					}
				}
			}
			catch (Exception e)
			{
				ApplicationUtil.loggerInfo(e);
			}
		}
	}


	/**
	 * Chooses the message from the two flags: (true,true) upload succeeded, (false,true) upload
	 * failed, (true,false) no zip folder to send. For (false,false) no message is set. The dialog
	 * cannot be cancelled, so only the positive button closes it.
	 */
	public void displayAlertUser(boolean flag,boolean removeFlag)
	{
		MLog.warn("send log is " + flag + " displaying alert to user ");
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setCancelable(false);
		if(flag && removeFlag)
		{
			dialog.setMessage(R.string.alertboxOne_sendlog);
			
		}
		else if(!flag && removeFlag)
		{
			dialog.setMessage(R.string.alertboxtwo_sendlog);			
		}
		else if(flag && !removeFlag)
		{
			dialog.setMessage(R.string.alertboxthird_sendlog);
			
		}
		dialog.setCancelable(false);
		dialog.setPositiveButton(R.string.alertboxPosbtn_sendlog, new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int whichButton)
					{

					}
				});

		dialog.show();
	}
	
	@Override
	public void startWorker(ISyncWorkerService service, boolean critical)
	{
				
	}


	@Override
	public void workerFailed(ISyncWorkerService service)
	{
		// Only results from the log-upload worker are passed on; events from other sync workers
		// are ignored.
		if(service.getWorkerServiceName().equals(ApplicationConstantBase.UPLOAD_USER_SYNC_LOG_FILE))
		{
		Bundle bundle = new Bundle();
		bundle.putBoolean("isSuccess", false);
		Message msg = new Message();
		msg.setData(bundle);
		// The result goes through the handler so the alert is built on the thread that created the
		// handler, not on the worker's thread.
		progressDoneHandler.sendMessage(msg);
		}
	}


	@Override
	public void workerSucceed(ISyncWorkerService service)
	{
		// Same filter as in workerFailed; a success is sent to the handler with isSuccess true.
		if(service.getWorkerServiceName().equals(ApplicationConstantBase.UPLOAD_USER_SYNC_LOG_FILE))
		{
		Bundle bundle = new Bundle();
		bundle.putBoolean("isSuccess", true);
		Message msg = new Message();
		msg.setData(bundle);
		progressDoneHandler.sendMessage(msg);
		}
	}
		
}
