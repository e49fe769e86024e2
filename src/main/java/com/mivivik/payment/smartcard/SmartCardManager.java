package com.mivivik.payment.smartcard;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.mivivik.payment.IAuthToken;
import com.mivivik.payment.smartcard.data.FloorLimit;

/**
 * Thin client wrapper around the ISmartCardManager binder interface. Every public method follows
 * one pattern. It locks on the caller's auth token and skips the call if no service was supplied.
 * Otherwise it forwards the arguments unchanged and turns a RemoteException into a log line plus a
 * fallback value of -1, false or null. No argument is checked here; ranges and formats are left to
 * the service.
 */
public class SmartCardManager {

    private static final String TAG = "SmartCardManager";
    private static final boolean DEBUG = false;

    private final Context mContext;
    /**
     * May be null. Every method checks it before use rather than failing at construction, so a
     * manager built without a service still works but only ever returns fallback values.
     */
    private final ISmartCardManager mService;

    /**
     * Created once per manager and sent by initialize, init and deInitialize, so the service
     * receives the same binder object from this manager in each of those calls. Two managers in
     * one process send two different binder objects.
     */
    private IBinder mBinder;

    public SmartCardManager(Context context, ISmartCardManager service) {
        mContext = context;
        mService = service;
        mBinder = new Binder();
    }

    /**
     * @param auth          IAuthToken obtained from the AuthenticationManager.
     * @param bbiccCallback The Blue Bird callback.
     * @param appCallBack   Smart card manager call back.
     * @return result code from the service, or -1 if the service is unavailable or the call fails.
     * Initialization of the smart card manager.
     */
    public int initialize(IAuthToken auth, IBBICCallbacks bbiccCallback, ISmartCardCallBack appCallBack) {
        // The lock is the token object itself, not the manager. Calls sharing one token are
        // serialized across threads and across all SmartCardManager instances, while calls with
        // different tokens run concurrently. The monitor is held for the whole blocking binder
        // call, so a slow service stalls every other thread using the same token. A null token
        // throws NullPointerException here, before the service is reached.
        synchronized (auth) {
            int ret = -1;
            if (mService != null) {
                try {
                    ret = mService.initContact(auth, bbiccCallback, appCallBack, mBinder);
                } catch (RemoteException e) {
                    // Only RemoteException is caught. Runtime exceptions thrown by the proxy, such
                    // as one carried back from the service, reach the caller unchanged. The
                    // exception itself is not logged, so the log shows which call failed but not
                    // why.
                    Log.e(TAG, "Error calling initialize");
                }
            }
            // -1 covers both a missing service and a failed call. A service that itself returns -1
            // cannot be told apart from either case.
            return ret;
        }
    }

    /**
     * @param auth IAuthToken obtained from the AuthenticationManager.
     * @return result code from the service, or -1 if the service is unavailable or the call fails.
     * De-Inialization of the smart card manager.
     */

    public int deInitialize(IAuthToken auth) {
        synchronized (auth) {
            int ret = -1;
            if (mService != null) {
                try {
                    // Sends the same binder object that initialize sent, so both calls carry one
                    // identity from this manager.
                    ret = mService.deInitContact(auth, mBinder);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling deInitialize");
                }
            }
            return ret;
        }
    }


    /**
     * @param auth     IAuthToken obtained from the AuthenticationManager.
     * @param callback The Blue Bird callback.
     * Initialization of the Smart card manager.
     *
     * @see #initialize(IAuthToken, IBBICCallbacks, ISmartCardCallBack)
     */
    @Deprecated
    public boolean init(IAuthToken auth, IBBEmvCallbacks callback) {
        synchronized (auth) {
            boolean ret = false;
            if (mService != null) {
                try {
                    // Shares mBinder with initialize and deInitialize, but takes an
                    // IBBEmvCallbacks and reports failure as false rather than -1.
                    ret = mService.init(auth, callback, mBinder);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling init");
                }
            }
            return ret;
        }
    }

    /**
     * @param auth IAuthToken obtained from the AuthenticationManager.
     * @param type transaction type.
     * @return result code from the service, or -1 if the service is unavailable or the call fails.
     * Start EMV transaction initialization
     *
     * @see #init(IAuthToken, IBBEmvCallbacks)
     */
    public int startTransaction(IAuthToken auth, byte type) {
        synchronized (auth) {
            int ret = -1;
            if (mService != null) {
                try {
                    // The transaction type goes through as a raw byte; no value is rejected here.
                    ret = mService.startTransaction(auth, type);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling startTransaction");
                }
            }
            return ret;
        }
    }

    /**
     * @param auth IAuthToken obtained from the AuthenticationManager.
     * Clear transaction hold object.
     */
    @Deprecated
    public void clearTransaction(IAuthToken auth) {
        synchronized (auth) {

            // Nothing is returned, so a missing service or a failed call shows only in the log.
            // The caller cannot tell whether the hold object was cleared.
            if (mService != null) {
                try {
                    mService.clearTransaction(auth);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling clearTransaction");
                }
            }
        }
    }

    /**
     * @param auth IAuthToken obtained from the AuthenticationManager.
     * @return issuer script 71 or 72 in byte array, or null on failure.
     * To get the issuer script Result (71,72).
     */

    public byte[] getIssuerScriptResult(IAuthToken auth) {
        synchronized (auth) {
            byte[] issuerResultData = null;
            if (mService != null) {
                try {
                    // Null means no service or a failed call. A null returned by the service
                    // itself looks the same.
                    issuerResultData = mService.getIssuerScriptResult(auth);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling getIssuerScriptResult");
                }
            }
            return issuerResultData;
        }
    }

    /**
     * @param auth IAuthToken obtained from the AuthenticationManager.
     * @return result code from the service, or -1 if the service is unavailable or the call fails.
     * When completing the transaction at the Attendant's request in the case of
     * unable online process, it records as so-called Forced Acceptance way to the TVR of EMV tag and proceeds the online process.
     * It responds to the payment according to the setting of Enb/Disable on the FloorLimit online setting.
     */

    public int attendantForcedAcceptance(IAuthToken auth) {
        synchronized (auth) {
            int isSetForceAcceptFlag = -1;
            if (mService != null) {
                try {
                    // Despite the variable name, this is the service's int result passed through
                    // unchanged. -1 also stands for no service or a failed call.
                    isSetForceAcceptFlag = mService.attendantForcedAcceptance(auth);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling attendantForcedAcceptance");
                }
            }
            return isSetForceAcceptFlag;
        }
    }

    /**
     * @param auth      IAuthToken obtained from the AuthenticationManager.
     * @param tag_value tag identifier.
     * @return byte[] data associated with tag.
     * To get the EMV tag data valid immediately after card authentication.
     */
    @Deprecated
    public byte[] getTag(IAuthToken auth, int tag_value) {
        synchronized (auth) {
            byte[] tagData = null;
            if (mService != null) {
                try {
                    // Null on failure, matching getContactTag; callers must check before reading
                    // the array.
                    tagData = mService.getTag(auth, tag_value);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling getTag");
                }
            }
            return tagData;
        }
    }

    /**
     * @param auth      IAuthToken obtained from the AuthenticationManager.
     * @param tag_value tag identifier.
     * @param byteVal   data associated with tag.
     * @return result code from the service, or -1 if the service is unavailable or the call fails.
     * To set data to a specific tag.
     */
    @Deprecated
    public int setTag(IAuthToken auth, int tag_value, byte[] byteVal) {
        synchronized (auth) {
            int ret = -1;
            if (mService != null) {
                try {
                    // The byte array is forwarded as given, including null or empty arrays; any
                    // rule about them lives in the service.
                    ret = mService.setTag(auth, tag_value, byteVal);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling setTag");
                }
            }
            return ret;
        }
    }

    /**
     * @param auth IAuthToken obtained from the AuthenticationManager.
     * @return string array of Standard Message IDs
     * To get the EMV standard message after aPOS Response.
     */
    public String[] getStdMsg(IAuthToken auth) {
        synchronized (auth) {
            String[] emvStdMsg = null;
            if (mService != null) {
                try {
                    emvStdMsg = mService.getStdMsg(auth);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling getStdMsg");
                }
            }
            return emvStdMsg;
        }
    }

    /**
     * @param auth IAuthToken obtained from the AuthenticationManager.
     * @return error code
     * When it occurs in the meantime when a sequential process is not finished normally,
     * Gets error-code to verify.
     */

    @Deprecated
    public int getErrorCode(IAuthToken auth) {
        synchronized (auth) {
            int ret = -1;
            if (mService != null) {
                try {
                    // -1 doubles as the fallback, so a service error code of -1 cannot be told
                    // apart from an unreachable service.
                    ret = mService.getErrorCode(auth);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling getErrorCode");
                }
            }
            return ret;
        }
    }

    /**
     * @param auth    IAuthToken obtained from the AuthenticationManager.
     * @param tran_id Applicable to EMV Kernel of aPOS, not of IC Reader.
     * Afer the EMV TVR, TSI reset, judge the level 2 about ICC and Terminal.
     * Sets data objects of ICC and Terminal into TVR.
     */
    public void applicationActionAnalysis(IAuthToken auth, int tran_id) {
        synchronized (auth) {
            if (mService != null) {
                try {
                    // Nothing is returned, so a failed analysis call leaves only a log line; later
                    // steps run without any signal from here.
                    mService.applicationActionAnalysis(auth, tran_id);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling applicationActionAnalysis");
                }
            }
        }
    }

    /**
     * @param auth         IAuthToken obtained from the AuthenticationManager.
     * @param key_req_flag Applicable to EMV Kernel of aPOS, not of IC Reader.
     * For card and terminal information load, loading specific EMV tag data
     */

    public void appDefaultProcessing(IAuthToken auth, int key_req_flag) {
        synchronized (auth) {
            if (mService != null) {
                try {
                    // Nothing is returned, so if this load fails the caller learns of it only from
                    // the log.
                    mService.appDefaultProcessing(auth, key_req_flag);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling appDefaultProcessing");
                }
            }
        }
    }

    /**
     * @param auth             IAuthToken obtained from the AuthenticationManager.
     * @param ucTransactionMode Applicable to EMV Kernel of aPOS, not of IC Reader.
     * @return result code from the service, or -1 if the service is unavailable or the call fails.
     * Start EMV transaction initialization
     */
    @Deprecated
    public int initTransaction(IAuthToken auth, byte ucTransactionMode) {
        synchronized (auth) {
            int ret = -1;
            if (mService != null) {
                try {
                    // The mode byte is forwarded unchanged, with the same -1 fallback as
                    // startTransaction.
                    ret = mService.initTransaction(auth, ucTransactionMode);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling initTransaction");
                }
            }
            return ret;
        }
    }

    /**
     * @param auth        IAuthToken obtained from the AuthenticationManager.
     * @param candi_index Applicable to EMV Kernel of aPOS, not of IC Reader.
     * @param sel_type    Applicable to EMV Kernel of aPOS, not of IC Reader.
     * @return result code from the service, or -1 if the service is unavailable or the call fails.
     * After application list up, to display the application list, select appropriate application
     */
    @Deprecated
    public int appSel(IAuthToken auth, int candi_index, int sel_type) {
        synchronized (auth) {
            int ret = -1;
            if (mService != null) {
                try {
                    // Both indices are forwarded as given; no bounds check against the candidate
                    // list happens here.
                    ret = mService.appSel(auth, candi_index, sel_type);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling appSel");
                }
            }
            return ret;
        }
    }

    /**
     * @param auth             IAuthToken obtained from the AuthenticationManager.
     * @return result code from the service, or -1 if the service is unavailable or the call fails.
     * For card reading, reads the TVR and AIP which are required when starting the application processes of EMV, and other required Tag
     */
    @Deprecated
    public int readAppData(IAuthToken auth) {
        synchronized (auth) {
            int ret = -1;
            if (mService != null) {
                try {
                    ret = mService.readAppData(auth);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling readAppData");
                }
            }
            return ret;
        }
    }

    /**
     * @param auth             IAuthToken obtained from the AuthenticationManager.
     * @return result code from the service, or -1 if the service is unavailable or the call fails.
     * EMV card authentication
     */
    @Deprecated
    public int cardAuth(IAuthToken auth) {
        synchronized (auth) {
            int ret = -1;
            if (mService != null) {
                try {
                    ret = mService.cardAuth(auth);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling cardAuth");
                }
            }
            return ret;
        }
    }

    /**
     * @param auth             IAuthToken obtained from the AuthenticationManager.
     * @return result code from the service, or -1 if the service is unavailable or the call fails.
     * Process Restriction
     */
    @Deprecated
    public int procRestriction(IAuthToken auth) {
        synchronized (auth) {
            int ret = -1;
            if (mService != null) {
                try {
                    ret = mService.procRestriction(auth);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling procRestriction");
                }
            }
            return ret;
        }
    }

    /**
     * @param auth             IAuthToken obtained from the AuthenticationManager.
     * @return result code from the service, or -1 if the service is unavailable or the call fails.
     * Cardholder verification is performed.(i.,e SigPIN, EnPIN, Signature)
     */
    @Deprecated
    public int cardholderVerify(IAuthToken auth) {
        synchronized (auth) {
            int ret = -1;
            if (mService != null) {
                try {
                    ret = mService.cardholderVerify(auth);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling cardholderVerify");
                }
            }
            return ret;
        }
    }

    /**
     * @param auth             IAuthToken obtained from the AuthenticationManager.
     * @return result code from the service, or -1 if the service is unavailable or the call fails.
     * Terminal risk management is performed.
     */
    @Deprecated
    public int termRiskManage(IAuthToken auth) {
        synchronized (auth) {
            int ret = -1;
            if (mService != null) {
                try {
                    ret = mService.termRiskManage(auth);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling termRiskManage");
                }
            }
            return ret;
        }
    }

    /**
     * @param auth             IAuthToken obtained from the AuthenticationManager.
     * @return result code from the service, or -1 if the service is unavailable or the call fails.
     * Terminal action analysisProcedure.
     */
    @Deprecated
    public int procTrans(IAuthToken auth) {
        synchronized (auth) {
            int ret = -1;
            if (mService != null) {
                try {
                    ret = mService.procTrans(auth);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling procTrans");
                }
            }
            return ret;
        }
    }

    /**
     * @param auth         IAuthToken obtained from the AuthenticationManager.
     * @param bOfflineOnly Applicable to EMV Kernel of aPOS, not of IC Reader.
     * @return result code from the service, or -1 if the service is unavailable or the call fails.
     * In the EMV Contact total process, that the f the result and payment classification is received
     * from CAT, on behalf of IC card after process the back-up, then initialize each and processing.
     */
    @Deprecated
    public int postProcess(IAuthToken auth, int bOfflineOnly) {
        synchronized (auth) {
            int ret = -1;
            if (mService != null) {
                try {
                    // The flag is an int, not a boolean, and is forwarded without being narrowed
                    // to 0 or 1.
                    ret = mService.postProcess(auth, bOfflineOnly);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling postProcess");
                }
            }
            return ret;
        }
    }

    /**
     * @param auth             IAuthToken obtained from the AuthenticationManager.
     * Gets to save data that was temporarily in the hold object while EMV processing progressing.
     */
    @Deprecated
    public byte[] selectedApp(IAuthToken auth) {
        synchronized (auth) {
            byte[] selectedAppData = null;
            if (mService != null) {
                try {
                    // Null when no service or a failed call, so callers must check before using
                    // the saved data.
                    selectedAppData = mService.selectedApp(auth);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling selectedApp");
                }
            }
            return selectedAppData;
        }
    }

    /**
     * To get the EMV AID(key identifier) currently configured.
     *
     * @param auth      IAuthToken obtained from the AuthenticationManager.
     * @param tag_value EMV Tag.
     */
    public byte[] getSelectedAppConf(IAuthToken auth, int tag_value) {
        synchronized (auth) {
            byte[] byteVal = null;
            if (mService != null) {
                try {
                    // The tag is forwarded as a plain int; null comes back on any failure.
                    byteVal = mService.getSelectedAppConf(auth, tag_value);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling getSelectedAppConf");
                }
            }
            return byteVal;
        }
    }

    /**
     * To set data configured current EMV AID.
     *
     * @param auth      IAuthToken obtained from the AuthenticationManager.
     * @param tag_value EMV Tag.
     * @param byteVal   data associated with tag.
     */
    public boolean setSelectedAppConf(IAuthToken auth, int tag_value, byte[] byteVal) {
        synchronized (auth) {
            boolean ret = false;
            if (mService != null) {
                try {
                    // False covers a service refusal, a missing service and a failed call alike.
                    ret = mService.setSelectedAppConf(auth, tag_value, byteVal);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling setSelectedAppConf");
                }
            }
            return ret;
        }
    }


    /**
     * @param auth              IAuthToken obtained from the AuthenticationManager.
     * @param floorLimitCeiling Floor Limit setting.
     * @param floorPreSet       Floor Limit preset data.
     * @param transThreshold    Transaction Threshold setting.
     * @param targetRSOP        target Random Selection percentage.
     * Update client selected AID Floor limits.
     */
    public boolean setSelectedAppFloorLimit(IAuthToken auth, int floorLimitCeiling, int floorPreSet, int transThreshold, int targetRSOP) {
        synchronized (auth) {
            boolean status = false;
            if (mService != null) {
                try {
                    // The four limits are forwarded as given, with no range or ordering check
                    // here. False means either a refusal by the service or no result at all.
                    status = mService.setSelectedAppFloorLimit(auth, floorLimitCeiling, floorPreSet, transThreshold, targetRSOP);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling setSelectedAppFloorLimit");
                }
            }
            return status;
        }

    }

    /**
     * @param auth IAuthToken obtained from the AuthenticationManager.
     * @return FloorLimit object
     * Gets the client selected AID's Floor limit.
     */
    public FloorLimit getSelectedAppFloorLimit(IAuthToken auth) {
        synchronized (auth) {
            FloorLimit result = null;
            if (mService != null) {
                try {
                    // Null when no service or a failed call; callers must check before reading any
                    // field.
                    result = mService.getSelectedAppFloorLimit(auth);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling getSelectedAppFloorLimit");
                }
            }
            return result;
        }

    }

    /**
     * @param auth IAuthToken obtained from the AuthenticationManager.
     * @return result code from the service, or -1 if the service is unavailable or the call fails.
     * To stop(Cancel) the transaction.
     */
    public int stopTransaction(IAuthToken auth) {
        synchronized (auth) {
            int ret = -1;
            if (mService != null) {
                try {
                    // A -1 here can mean the cancel never reached the service, so the transaction
                    // may still be running on the service side.
                    ret = mService.stopTransaction(auth);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling stopTransaction");
                }
            }
            return ret;
        }
    }


    /**
     * @param auth        IAuthToken obtained from the AuthenticationManager.
     * @param tagValue hexadecimal identifier of the EMV tag
     * @return Tag value, or null on failure.
     * To get the EMV tag data valid immediately after card authentication.
     */
    public byte[] getContactTag(IAuthToken auth, int tagValue) {
        synchronized (auth) {
            byte[] tagData = null;
            if (mService != null) {
                try {
                    // Null on failure; a tag the service reports as absent returns whatever the
                    // service sends.
                    tagData = mService.getContactTag(auth, tagValue);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling getContactTag");
                }
            }
            return tagData;
        }
    }


    /**
     * @param auth IAuthToken obtained from the AuthenticationManager.
     * @return result code from the service, or -1 if the service is unavailable or the call fails.
     * Clear the EMV Tag list.
     */
    public int clearContactTransaction(IAuthToken auth) {
        synchronized (auth) {
            int ret = -1;
            if (mService != null) {
                try {
                    // -1 when the service is unavailable, in which case the tag list is left as it
                    // was.
                    ret = mService.clearContactTransaction(auth);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling clearContactTransaction");
                }
            }
            return ret;
        }
    }

    /**
     * @param authToken IAuthToken obtained from the AuthenticationManager.
     * @return version string.
     * To get the version of the smart card manager.
     */
    public String getVersion(IAuthToken authToken) {
        // Locks on the token like every other method, so even a version query waits behind a long
        // call made with the same token.
        synchronized (authToken) {
            String versionString = null;
            if (mService != null) {
                try {
                    // Null on failure, so callers printing the version must handle a missing
                    // string.
                    versionString = mService.getVersion(authToken);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling getVersion");
                }
            }
            return versionString;
        }
    }
}
