package com.ixtetec.mobile.dionysos.xms.util;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Created directly with a Context and used as a listener; onBind returns null.
 */
public class GPSTracker extends Service implements LocationListener {

    private final Context mContext;

    Location mLocation;
    double latitude; // 위도
    double longitude; // 경도
    double altitude;
    float accuracy;
    float speed;
    long time;
    float distance ;
    // 위치 정보를 확인하기 위한 최소 거리 m단위
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;
    // 위치 정보를 받기 위한 최소 시간 ms (5분)
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 5;

    // Declaring a Location Manager
    protected LocationManager locationManager;

    private Handler mHandler;

    public GPSTracker(Context context, Handler handler) {
        this.mContext = context;
        mHandler = handler;
        // The constructor already registers for updates when a provider and a permission are
        // available.
        getLocation();
    }

    public Location getLocation() {

        try {
            // Returns mLocation, which only onLocationChanged sets, so the first call returns null
            // until a fix arrives.
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // GPS, 네트워크 사용 가능 여부 알아오기
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // When both providers are off, nothing is registered and the cached location is
            // returned.
            if (!isGPSEnabled && !isNetworkEnabled) {

            } else {
                int permissionCheck = ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                int permissionCheck2 = ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
                // Either fine or coarse permission is enough. GPS is used when enabled and fine
                // permission is granted, and network otherwise.
                if (permissionCheck == PackageManager.PERMISSION_GRANTED
                        || permissionCheck2 == PackageManager.PERMISSION_GRANTED) {
                    // GPS 정보로 부터 수신한다.
                    if (isGPSEnabled && permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        // Registration only happens while there is no fix yet. Later calls do not
                        // register again.
                        if (mLocation == null) {
                            System.out.println("GPSTrack !! GPS !!");
                            System.out.println("GPSTrack requestLocationUpdates");
                            // 위치 정보를 위한 Provider 등록한다.
                            locationManager.requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER,
                                    MIN_TIME_BW_UPDATES,
                                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        }
                    } else {
                        if (mLocation == null) {
                            System.out.println("GPSTrack !! NETWORK !!");
                            System.out.println("GPSTrack requestLocationUpdates");
                            locationManager.requestLocationUpdates(
                                    LocationManager.NETWORK_PROVIDER,
                                    MIN_TIME_BW_UPDATES,
                                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        }

                    }
                }
                else
                {	// else permission : 권한 못받을 경우
                    System.out.println("GPSTrack permission=null");
                    return null;
                }
            }
        } catch (Exception e) {	// 에러 처리
            // Any exception, such as SecurityException from requestLocationUpdates, is logged, and
            // the cached location is returned.
            Log.d("@@@",""+e.toString());
        }

        return mLocation;
    }

    /**
     * 위도 값 가져오기
     * */
    public double getLatitude(){
        // 위치정보 객체가 있으면 위도 데이타 저장
        if(mLocation != null){
            // Before the first fix this returns 0.0. After that it keeps the last value.
            latitude = mLocation.getLatitude();
        }

        System.out.println("Latitude    : "+latitude);
        return latitude;
    }

    /**
     * 경도 값 가져오기
     * */
    public double getLongitude(){
        if(mLocation != null){
            longitude = mLocation.getLongitude();
        }

        System.out.println("Longitude   : "+longitude);
        return longitude;
    }

    /**
     * 높이 값 가져오기
     * */
    public double getAltitude(){
        if(mLocation != null){
            altitude = mLocation.getAltitude();
        }

        System.out.println("Altitude  : "+altitude);
        return altitude;
    }



    /**
     * 위치 정확성 가져오기
     * */
    public double getAccuracy(){
        if(mLocation != null){
            accuracy = mLocation.getAccuracy() ;
        }

        System.out.println("Accuracy  : "+accuracy);
        return accuracy;
    }



    /**
     * 위치 정보 시간 값 가져오기
     * */
    public double getTime(){
        if(mLocation != null){
            // Location time in epoch milliseconds, returned as a double.
            time = mLocation.getTime() ;
        }

        System.out.println("Time        : "+time);
        return time;
    }



    /**
     * 속도 값 가져오기
     * */
    public double getSpeed(){
        if(mLocation != null){
            speed = mLocation.getSpeed() ;
        }

        System.out.println("Speed       : "+speed);
        return speed;
    }


    /**
     * 마지막 위치와 현재 위치 거리 차이 가져오기
     * */
    public double getDistance(){

        // Meters between the last two fixes; 0 until a second fix arrives.
        System.out.println("distance    : "+distance);
        return distance;
    }


    /**
     * 위치정보가 바뀌었을 때 호출
     * */
    @Override
    public void onLocationChanged(Location location){
        System.out.println("GPSTracker > onLocationChanged");

        // A distance needs a previous fix, so the first callback only stores the location.
        if (mLocation != null) {

            // 최초 onLocationChanged 가 호출 되면 mLocation 가 세팅되었을때만 거리를 계산함.
            float distanceFromStartPoint[] = new float[1];
            Location.distanceBetween(mLocation.getLatitude(),
                    mLocation.getLongitude(),
                    location.getLatitude(),
                    location.getLongitude(),
                    distanceFromStartPoint);

            distance = distanceFromStartPoint[0]; // meter 단위로 값이 들어옴

            Log.i("*** distance ", String.valueOf(distanceFromStartPoint[0]));
            Log.i("Speed", String.valueOf(location.getSpeed())); // m/s

            location.getTime();
            location.getTime();

        }

        // Stored after the distance is computed, so the distance compares the previous fix with
        // the new one. mHandler must be non-null, because it is notified on every fix.
        mLocation = location;
        // 위치 변경을 핸들러에 알림
        mHandler.sendEmptyMessage(403);

    }

    /**
     * 현재 GPS 사용할수 없는 상태일 때 호출
     * */
    @Override
    public void onProviderDisabled(String provider){
        System.out.println("GPSTracker > onProviderDisabled");
    }

    /**
     * 위치 제공자가 사용 가능해졌을 때 호출
     * */
    @Override
    public void onProviderEnabled(String provider) {
        System.out.println("GPSTracker > onProviderEnabled");
    }

    /**
     * GPS 상태 변경시 호출
     * */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        System.out.println("GPSTracker > onStatusChanged");
    }

    /**
     * GPS 종료
     * */
    public void stopUsingGPS(){
        if(locationManager != null){
            // mLocation is cleared, so a later getLocation call registers again after this.
            locationManager.removeUpdates(GPSTracker.this);
            mLocation = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
