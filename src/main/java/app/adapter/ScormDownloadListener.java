/*
 * Tracks one SCORM package download and mirrors its state into the adapter's rows and the
 * database. Each row is a list of strings: index 0 holds the package id, 15 the local path, and 16
 * a status ("2" while downloading, "1" when done, "0" after a failed download). At each state
 * change the row is updated, its position is stored in the adapter's extras bundle, and the row is
 * written through TopicEntity.updateScormToDB. An empty message then goes to the adapter's
 * handler: 1 for start, 0 for success, 2 for failure.
 */
package app.adapter;

import android.util.Log;

import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.interfaces.DownloadZipTaskListener;

import app.sync.DownloadZipTask;

public class ScormDownloadListener implements DownloadZipTaskListener
{
	public final ScormContentAdapter adapter;
	public final int position;
	public final String scormId;
	public final String baseDirectory;
	public final String zipName;
	
	public ScormDownloadListener(ScormContentAdapter scormContentAdapter, 
			String scormId, String baseDirectory, String zipName, int position)
	{
		this.adapter = scormContentAdapter;
		this.scormId = scormId;
		this.baseDirectory = baseDirectory;
		this.zipName = zipName;
		this.position = position;
	}
	
	@Override
	public void onPreDownload(DownloadZipTask task)
	{
		try 
		{
			Log.d("AlexScormPack--","preDownload");
			TopicEntity manager = new TopicEntity();

			try 
			{
				// The position from the constructor is used directly. If it is out of range, the
				// exception is caught and printed, and the start message below is still sent.
				adapter.itemRows.get(this.position).set(16,"2");
				adapter.extras.putInt("position",this.position);	
				manager.updateScormToDB(adapter.itemRows.get(this.position),null,2,adapter.context);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			adapter.handler.sendEmptyMessage(1);
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onProgress(DownloadZipTask task)
	{
		Log.d("AlexScormPack--","updateProcess-" + task.progressPercent);
	}
	
	@Override
	public void onFinished(DownloadZipTask task, Boolean success, int position)
	{
		Log.d("AlexScormPack--","finishDownload-ID-" + scormId);
		
		if(success)
		{
			if(adapter.itemRows!=null && adapter.itemRows.size()>0)
			{
				for(int i=0;i<adapter.itemRows.size();i++)
				{
					// On success the row is found by its id rather than by the stored position,
					// and the break means only the first match is updated. The path is
					// baseDirectory and zipName joined with no separator, so "/a/" plus "b.zip"
					// gives "/a/b.zip".
					if(adapter.itemRows.get(i).get(0).equals(scormId))
					{
						adapter.itemRows.get(i).set(15,baseDirectory+zipName);
						adapter.itemRows.get(i).set(16,"1");
						adapter.extras.putInt("position",i);
						TopicEntity manager = new TopicEntity();
						try 
						{
							manager.updateScormToDB(adapter.itemRows.get(i),baseDirectory+zipName,1,adapter.context);
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
			    		adapter.handler.sendEmptyMessage(0);
			    		break;
					}
				}
			}
		}
		else
		{
			if(adapter.itemRows!=null && adapter.itemRows.size()>0)
			{
				
				// On failure the position passed to onFinished is used. The row is reset only when
				// its id still matches this download; otherwise nothing is written and no message
				// is sent.
				if(adapter.itemRows.get(position).get(0).equals(scormId))
				{
					adapter.itemRows.get(position).set(16,"0");
					adapter.extras.putInt("position",position);
					TopicEntity manager = new TopicEntity();
					try 
					{
						manager.updateScormToDB(adapter.itemRows.get(position),null,0,adapter.context);
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
		    		adapter.handler.sendEmptyMessage(2);
				}
			}
		}
		
	}
	
	@Override
	public void onError(DownloadZipTask task, Throwable throwable)
	{
		
	}
	
};
