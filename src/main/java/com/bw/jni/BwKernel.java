/*
 * Exposes a payment kernel implemented in a native library as static Java methods. The class holds
 * no Java-side state, so all configuration lives in the native library. Most public methods pass a
 * length and a byte buffer straight to a matching private native function and return its int
 * status. The AID and CAPK loaders first clear the kernel's list and then encode each entity and
 * feed it in: AIDs go as 9F06 TLVs in batches, CAPKs go one per call. The version query turns the
 * native output into a String, and the callback method hands its arguments to KernelApp.
 */
package com.bw.jni;

import com.bw.jni.entity.AidKernel;
import com.bw.jni.entity.CapkKernel;
import com.bw.jni.util.tlv.BerTag;
import com.bw.jni.util.tlv.BerTlv;
import com.bw.jni.util.tlv.BerTlvBuilder;

import java.util.Iterator;
import java.util.List;

public class BwKernel {

    static {
        // Runs once, when the class is initialised. If the library cannot be loaded, the first use
        // of BwKernel fails with UnsatisfiedLinkError and none of the native methods below can be
        // reached.
        System.loadLibrary("BW_POS_Kernel_v1.0");
    }
	
	/*
		=====================================================================
						Native Functions
		=====================================================================
	*/
    /* 
		Initial Payment flow kernel 
		inputs： 	pEntryBuff：entryBuff
		            entryBuffLen: entryBuffLen
	*/
    public static int InitialEntryPoint(int entryBuffLen,byte[] pEntryBuff) {
        // Passes the caller's length and buffer through unchanged and returns the native status as
        // it is. The other Initial wrappers, StartKernel and CleanKernel follow the same pattern.
        return InitialEntryFun(entryBuffLen, pEntryBuff);
    }

    // Kernel configuration
    public static int InitialKernelConfig(int kernelConfigDatalen, byte[] pKernelConfigBuff) {
        return InitialKernelConfigFun(kernelConfigDatalen, pKernelConfigBuff);
    }

    // 终端参数
    public static int InitialTerminalInfo(int terminalInfoDatalen, byte[] pTerminalInfoBuff) {
        return InitialTerminalInfoFun(terminalInfoDatalen, pTerminalInfoBuff);
    }
	
	/*
		Waved Initial
	*/
	public static int InitialQvsdcParameter(int qvsdcParamDataLen, byte[] qvsdcParamData)
	{
		return InitialQvsdcParameterFun(qvsdcParamDataLen, qvsdcParamData);
	}
	public static int InitialQpbocParameter(int qpbocParamDataLen, byte[] qpbocParamData)
	{
		return InitialQpbocParameterFun(qpbocParamDataLen, qpbocParamData);
	}
	public static int InitialAmexParameter(int amexParamDataLen, byte[] amexParamData)
	{
		return InitialAmexParameterFun(amexParamDataLen, amexParamData);
	}
	public static int InitialMirParameter(int mirParamDataLen, byte[] mirParamData)
	{
		return InitialMirParameterFun(mirParamDataLen, mirParamData);
	}
	public static int InitialRuPayParameter(int rupayParamDataLen, byte[] rupayParamData)
	{
		return InitialRuPayParameterFun(rupayParamDataLen, rupayParamData);
	}
	
	    public static int InitialPureParameter(int pureParamDataLen,byte[] pureParamData) {
        return InitialPureParameterFun(pureParamDataLen, pureParamData);
    }

    public static int InitialMastrtParameter(int jcbParamDataLen, byte[] jcbParamData) {
        return InitialMastrtParameterFun(jcbParamDataLen, jcbParamData);
    }
	
	public static int InitialDiscoverParameter(int discoverParamDataLen,byte[] discoverParamData) {
        return InitialDiscoverParameterFun(discoverParamDataLen, discoverParamData);
    }
	/*
		=====================================================================
						AID & CAPK Add to Kernel Public Functions
		=====================================================================	
	*/
    /*
	Initial AID list 
	write AID list into Kernel memory, each AID wrapped in a 9F06 TLV
	inputs：	listAidKernel：AID data
				
	return：
		always 0
     */
	
	public static int InitialAidList(List<AidKernel> listAidKernel) {
		// The count is read once, and every index below is computed from it, so the list must not
		// change while this method runs.
		int numOfAid = listAidKernel.size();
		
		// Clear All AID in the List
		ClearAidFun();
		
		// Each call to InitialAidListFun sends only the TLVs added since the builder was last
		// replaced, so every batch starts from a fresh builder.
		BerTlvBuilder builder = new BerTlvBuilder();
		
		// Picks the batching. A count divisible by 20, including 0, takes the first branch; with 0
		// AIDs nothing is sent and the kernel is left with the list that was just cleared. Any
		// other count takes the else branch: 45 AIDs gives 45/20 = 2 full batches (indices 0–19
		// and 20–39) plus 45%20 = 5 remaining (40–44), so three native calls in all.
		if ((numOfAid % 20) == 0) {
			for (int i = 1; i <= numOfAid; i++) {
				AidKernel aidkernel = listAidKernel.get(i-1);
				
				// aidkernel.build() supplies the value bytes, and the BerTlv places them under tag
				// 9F06, so the kernel receives tag-length-value records.
				BerTlv berTlv = new BerTlv(new BerTag("9F06"), aidkernel.build());
				builder.addBerTlv(berTlv);
				
				// always true in this branch, so every AID is sent on its own
				if ((numOfAid % 20) == 0) {
					byte[] aidListData = builder.buildArray();
					InitialAidListFun(aidListData.length, aidListData);
					// Replacing the builder stops the next call from sending TLVs that were
					// already delivered.
					builder = new BerTlvBuilder();
				}
			}
		} else {
			// full batches of 20
			for (int k = 0; k < (numOfAid / 20); k++) {
				for (int i = 1; i <= 20; i++) {
					AidKernel aidkernel = listAidKernel.get(k * 20 + i - 1);
						
					BerTlv berTlv = new BerTlv(new BerTag("9F06"), aidkernel.build());
					builder.addBerTlv(berTlv);
						
					// Sends the batch once its 20th TLV is added, so each native call from this
					// loop carries exactly 20 AIDs.
					if(i == 20) {
						byte[] aidListData = builder.buildArray();
						InitialAidListFun(aidListData.length, aidListData);
						builder = new BerTlvBuilder();
					}
				}
			}
			
			// remaining AIDs
			for (int i = 1; i <= (numOfAid % 20); i++) {
				// Skips past the full batches; with 45 AIDs, i = 1..5 reads indices 40 to 44.
				AidKernel aidkernel = listAidKernel.get((numOfAid / 20) * 20 + i - 1);
					
				BerTlv berTlv = new BerTlv(new BerTag("9F06"), aidkernel.build());
				builder.addBerTlv(berTlv);
					
				// Sends on the last leftover item, so all remaining AIDs go in one final call
				// holding fewer than 20 TLVs.
				if(i == (numOfAid % 20)) {
					byte[] aidListData = builder.buildArray();
					InitialAidListFun(aidListData.length, aidListData);
					builder = new BerTlvBuilder();
				}
			}
			
		}
		
		return 0;
	}
	

	
    /*
	Initial CAPK list 
	writ CAPK list data into Kernel public memory
	Input：	listCapkKernel：CAPK data
	Return：
		return=0，init successful 
		return=-1，init failed
    */
	
    public static int InitialCapkList(List<CapkKernel> listCapkKernel) {
			
		// The list is emptied before any add. If an add fails later, the kernel keeps only the
		// CAPKs added before the failing one. An empty input list leaves no CAPKs and returns 0.
		ClearCapkFun();
		
		Iterator<CapkKernel> iterator = listCapkKernel.iterator();
        while (iterator.hasNext()) {
            CapkKernel entity = iterator.next();
            byte[] capkData = entity.build();
            // The first nonzero status ends the loop with -1, and the entries after it are never
            // sent.
            int rc = AddCapkFun(capkData.length, capkData);
            if (rc != 0) {
                return -1;
            }
        }

		return 0;
	}

    /*
	Initial exception files
	write exception data into public memory
    */
    public static int InitialExceptionFiles(int exceptTotalDataLen, byte[] pExceptDataBuff) {
        return InitialExceptionFilesFun(exceptTotalDataLen, pExceptDataBuff);
    }

    /*
	Initial Issuer Certificate Revocation List (CRL)
	write this CRL data into APP kernel
    */
    public static int InitialIssuerPublicRevocation(int iRevocNumbers, byte[] pIssuerPublicRevocationBuff) {
        return InitialPublicRevocationFun(iRevocNumbers, pIssuerPublicRevocationBuff);
    }
	
	/*
		Start Kernel for Payment transation
	*/
    public static int StartKernel(int paymentDatalen, byte[] pPaymentBuff, byte[] pTransResultBuff) {
        // The caller allocates both buffers; only the int status comes back as the return value.
        return StartKernelFun(paymentDatalen, pPaymentBuff, pTransResultBuff);
    }
	
    public static int KernelCustomized(byte customCmd, byte[] pRequestData,int iRequestDataLen) {
    	return -1;
    }
	
	/*
		=====================================================================
						Clean All Configuration Data
		=====================================================================
	*/
    public static int CleanKernel(int cleanType, byte[] pFuncType, byte[] pCleanResult) {
        // pFuncType and pCleanResult are passed to native code unchanged, and the caller supplies
        // both arrays.
        return CleanKernelFun(cleanType, pFuncType, pCleanResult);
    }


	
	/*
		=====================================================================
						Get Kernel Version
		=====================================================================
	*/
	//kernel version define
	public static final int GET_LIB_VERSION 	 = 0x00;

	/**
	 * These are selector values for GetKernelVersion, which passes each one unchanged to the
	 * native version call.
	 */
	public static final int GET_VERSION_EMV 	 = 0x01;

	public static final int GET_VERSION_VISA 	 = 0x02;

	public static final int GET_VERSION_MASTERCARD = 0x03;

	public static final int GET_VERSION_DISCOVER = 0x04;

	public static final int GET_VERSION_EXPRESS  = 0x05;

	public static final int GET_VERSION_MIR      = 0x06;

	public static final int GET_VERSION_RUPAY    = 0x07;

	public static final int GET_VERSION_INTERAC  = 0x08;

	public static final int GET_VERSION_JCB      = 0x09;

	public static final int GET_VERSION_APPEL    = 0x0A;

	public static final int GET_VERSION_GOOGLE   = 0x0B;

	public static final int GET_VERSION_PURE     = 0x0C;

	public static final int GET_VERSION_UNION_PAY = 0x0D;
	
	public static String GetKernelVersion(int versionType) {
		// The buffer is fixed at 128 bytes, so the native call may report a length of at most 128;
		// a larger len would make the String constructor throw.
		byte[] outBuf = new byte[128];
		int len = GetVersionFun(versionType, outBuf);
		// A -1 from the native call yields null. Any other length is decoded with the platform
		// default charset; for example, len 7 takes outBuf[0] through outBuf[6].
		if (len != -1) {
			return new String(outBuf, 0, len);
		} else
			return null;
	}
	
	/*
		=====================================================================
						Function Callback for Android Service Kernel 
		=====================================================================
	*/
    public static String CallbackProcessEntryPoint(int funcType,byte[] inputData,int inputLen) {
        // Passes all three arguments to the instance returned by KernelApp.getKernelApp() and
        // returns that object's String unchanged.
        return KernelApp.getKernelApp().callbackProcessEntryPoint(funcType, inputData, inputLen);
    }
	
	/*
		=====================================================================
						Clean AID List
		=====================================================================
	*/
    public static native int ClearAidFun();

	/*
		=====================================================================
						Clean CAPK List
		=====================================================================
	*/
    public static native int ClearCapkFun();

	
	/*  
		=====================================================================
						declear private native function
		=====================================================================
	*/	
    private static native int InitialEntryFun(int entryBuffLen, byte[] pEntryBuff);
    private static native int InitialKernelConfigFun(int kernelConfigDatalen, byte[] pKernelConfigBuff);
    private static native int InitialTerminalInfoFun(int terminalInfoDatalen, byte[] pTerminalInfoBuff);
    /**
     * Receives the concatenated 9F06 TLVs that InitialAidList builds, one batch per call.
     */
    private static native int InitialAidListFun(int inLen, byte[] sAidListData);
    /**
     * Called once per CAPK. A nonzero return makes InitialCapkList stop and return -1.
     */
    private static native int AddCapkFun(int inLen, byte[] sCapkData);
    private static native int InitialExceptionFilesFun(int exceptTotalDataLen, byte[] pExceptDataBuff);
    private static native int InitialPublicRevocationFun(int iRevocNumbers, byte[] pIssuerPublicRevocationBuff);
    /**
     * GetKernelVersion reads the return value as the number of bytes written into sVersion, with
     * -1 meaning no version.
     */
    private static native int GetVersionFun(int kerVerType, byte[] sVersion);
    private static native int CleanKernelFun(int cleanType, byte[] pFuncType, byte[] pCleanResult);
    private static native int StartKernelFun(int paymentDatalen, byte[] pPaymentBuff, byte[] pTransResultBuff);
	
	/*
		Initial Waved Function
	*/
	private static native int InitialQvsdcParameterFun(int qvsdcParamDataLen, byte[] qvsdcParamData);

    private static native int InitialQpbocParameterFun(int qpbocParamDataLen, byte[] qpbocParamData);

	private static native int InitialAmexParameterFun(int amexParamDataLen, byte[] amexParamData);
	
	private static native int InitialMirParameterFun(int mirParamDataLen, byte[] mirParamData);
	
	private static native int InitialRuPayParameterFun(int rupayParamDataLen, byte[] rupayParamData);
	
	private static native int InitialPureParameterFun(int pureParamDataLen, byte[] pureParamData);

    private static native int InitialMastrtParameterFun(int mastrtParamDataLen, byte[] mastrtParamData);
	
	private static native int InitialDiscoverParameterFun(int discoverParamDataLen,byte[] discoverParamData);
}
