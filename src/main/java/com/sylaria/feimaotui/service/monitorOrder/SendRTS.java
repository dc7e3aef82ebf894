/*
 * Keeps a socket open to the order server, sends the user id, then turns each received UTF frame
 * into an order notification. onCreate starts the first connect on a new thread; when connect
 * returns, it schedules a new RtsConnectTask on the timer 5 seconds later, so retries continue
 * until onDestroy clears isRunning.
 */
package com.sylaria.feimaotui.service.monitorOrder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Timer;

public class SendRTS extends Service{
	String userId;
	private final Timer timer = new Timer();
	public volatile boolean isRunning = true;
	Runnable connectTask = new RtsConnectTask(this);
	volatile Socket socket;
	
	public void connect(String host, int port,String message) {
		try {
			socket = new Socket(host, port);
			socket.setKeepAlive(true);
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeUTF(message);
			out.flush();
			System.out.println("send message="+message);
			// readUTF blocks, so this loop normally ends with an IOException, for example when
			// onDestroy closes the socket.
			while(isRunning){
				DataInputStream input = new DataInputStream(socket.getInputStream());
				String order_message = input.readUTF();
				if(!"".equals(order_message)){
					OrderNotifier.showOrderNotification(getApplicationContext(),order_message); 
				}
				System.out.println("receive message=" + order_message);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeSocket();
		}
		// Shares the lock with onDestroy so no retry is scheduled on a Timer that has already been
		// cancelled, which would throw IllegalStateException.
		synchronized (this) {
			if (isRunning) { // 连接断开：服务仍在运行时稍后重连
				timer.schedule(new RtsConnectTask(this), 5000);
			}
		}
	}

	private void closeSocket() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		new Thread(connectTask).start();
	}

	@Override
	public void onDestroy() {
		synchronized (this) {
			isRunning = false;
			timer.cancel();
		}
		closeSocket();
	}

}
