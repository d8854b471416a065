/*
 * Shows a login chooser whose layout, button ids and theme are looked up by name in the host app's
 * resources at runtime. The constructor resolves those ids, inflates the layout, makes this object
 * the click listener for all three buttons and shows the dialog at once. A click on the QQ or
 * WeChat button starts that platform's login through WGPlatform. Any other clicked view clears the
 * plugin's logging-in flag instead. Every click then dismisses the dialog.
 */
package org.cocos2dx.plugin.SDK;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;

import org.cocos2dx.plugin.PluginFactory;

//弹出登陆框
public class LoginDialog implements View.OnClickListener
{
	private Dialog dialog;
	private LinearLayout _layout;
	/**
	 * Resource ids found in the constructor and compared against in onClick; both stay 0 until
	 * then.
	 */
	private int qq_button=0;
	private int wx_button=0;
	public LoginDialog(Context context)
	{
		// A name missing from the app's resources gives 0 here rather than an exception.
		int view=getIdByName(context, "layout", "ct108_login_dialog");
		int close_button=getIdByName(context, "id", "close_button");
		qq_button=getIdByName(context, "id", "qq_button");
		wx_button=getIdByName(context, "id", "wx_button");

		this._layout=(LinearLayout)LayoutInflater.from(context).inflate(view, null);
		this._layout.findViewById(qq_button).setOnClickListener(this);
		this._layout.findViewById(wx_button).setOnClickListener(this);
		this._layout.findViewById(close_button).setOnClickListener(this);
		// Building the object is enough to show the dialog, so callers need not keep a reference.
		this.Show(context);
	}

	private void Show(Context context)
	{
		this.dialog=new Dialog(context,getIdByName(context, "style", "Ct108DialogTheme"));
		this.dialog.setContentView(this._layout);
		// Touches outside the window do not dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void Close()
	{
		// Clearing the field after dismissing makes a repeated Close a no-op.
		if(this.dialog!=null) 
		{
			this.dialog.dismiss();
			this.dialog=null;
		}
	}

	@Override
	public void onClick(View view)
	{
		int id=view.getId();
		if(id==qq_button)
		{
			WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
		}
		else if(id==wx_button)
		{
			WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
		}
		else
		{
			// Closed with no login started, so no result will end this one.
			PluginFactory.getPlugin().setIsLogining(false);
		}
		Close();
	}

	/**
	 * Reads the static int field name from the class "<package>.R$<className>", so ("id",
	 * "qq_button") reads R.id.qq_button of the running app; a missing class or field is printed
	 * and 0 is returned.
	 */
	public static int getIdByName(Context context, String className, String name)
	{
		int ret=0;
		try
		{
			String packageName=context.getPackageName();
			Class<?> cls=Class.forName(packageName+".R$" + className);
			if (cls!=null)
			{
				ret=cls.getField(name).getInt(cls);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return ret;
	}
}
