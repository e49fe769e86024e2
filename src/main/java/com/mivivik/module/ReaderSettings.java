/*
 * Keeps the reader's configuration values in memory for the rest of the module. Every accessor
 * logs its own name through LogUtil.log at level 3 and then reads or writes one field, with no
 * range or consistency checks. The constructor and setDefault assign the same default values,
 * except that setDefault leaves powerLimitation as it is. Fields that neither of them touches
 * start at Java's zero, false or null. getPowerLevel and setPowerLevel alone pass true as the
 * second log argument and include the value in the message.
 */
package com.mivivik.module;

class ReaderSettings {
    private static final String TAG = "o";
    /**
     * Held by reference: setEnableChannelSetting stores the caller's array itself, so later edits
     * to that array show up here. It is null until first set.
     */
    private String[] enableChannelNames;
    /**
     * Same reference handling as enableChannelNames. The two arrays are separate fields, and
     * nothing here keeps their lengths or order in step.
     */
    private int[] enableChannelIndexes;
    private int accessIdleTime;
    private int accessPassword;
    private int accessTimeout;
    private int baudRate;
    private int channelNumber;
    /**
     * Fixed table of 50 slots, allocated once. Valid indexes are 0 to 49, and any other index
     * throws ArrayIndexOutOfBoundsException from the accessors. setDefault never resets it; only
     * clearChannelArray does.
     */
    private int[] channelArray = new int[50];
    private int channelSpacing;
    private int continueMode;
    private int dwellTime;
    private int inventorySessionTarget;
    private int globalBand;
    private boolean hopping;
    private int idleTime;
    /**
     * A single string kept apart from enableChannelNames; setting either one leaves the other
     * unchanged.
     */
    private String enabledChannel;
    private int linkProfile;
    private int maxChannel;
    private int maxQValue;
    private int minQValue;
    private int pllDivideRatio;
    private int powerLevel;
    private int powerLimitation;
    private int rssiTracking;
    private int selectionFlag;
    private int session;
    private int onChannel;
    private int simpleMode;
    private int startFreq;
    private int startQValue;
    private int toggle;

    /**
     * Assigns the defaults field by field, for example Q bounds of 0 to 15 with a start of 4,
     * hopping on and a dwell time of 200. baudRate, maxChannel, startFreq, channelSpacing,
     * pllDivideRatio and onChannel are not assigned here and so start at 0.
     */
    protected ReaderSettings() {
        String tag = TAG;
        LogUtil.log(3, false, tag, "Settings");
        this.idleTime = 100;
        this.accessIdleTime = 10;
        this.continueMode = 1;
        this.accessTimeout = 3000;
        this.accessPassword = 0;
        this.linkProfile = 1;
        this.powerLevel = 240;
        this.startQValue = 4;
        this.minQValue = 0;
        this.maxQValue = 15;
        this.hopping = true;
        this.channelNumber = 3;
        this.globalBand = 1;
        this.rssiTracking = 1;
        this.session = 0;
        this.toggle = 1;
        this.dwellTime = 200;
        this.simpleMode = 0;
        this.inventorySessionTarget = 0;
        this.powerLimitation = 0;
        this.selectionFlag = 3;
    }

    /**
     * Writes the same values the constructor writes, apart from powerLimitation, which keeps
     * whatever was last set. channelArray, maxChannel, startFreq, channelSpacing, pllDivideRatio,
     * baudRate and the enabled-channel fields are also left untouched, so a reset does not discard
     * them.
     */
    protected final void setDefault() {
        LogUtil.log(3, false, TAG, "setDefault");

        this.idleTime = 100;
        this.accessIdleTime = 10;
        this.accessTimeout = 3000;
        this.accessPassword = 0;
        this.powerLevel = 240;
        this.startQValue = 4;
        this.minQValue = 0;
        this.maxQValue = 15;
        this.hopping = true;
        this.channelNumber = 3;
        this.toggle = 1;
        this.dwellTime = 200;
        this.simpleMode = 0;
        this.inventorySessionTarget = 0;
        this.linkProfile = 1;
        this.continueMode = 1;
        this.globalBand = 1;
        this.rssiTracking = 1;
        this.session = 0;
        this.selectionFlag = 3;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that writes into it changes the
     * settings. Returns null if it was never set.
     */
    protected final String[] getEnableChannelSetting() {
        LogUtil.log(3, false, TAG, "getEnableChannelSetting");
        return this.enableChannelNames;
    }

    protected final void setEnableChannelSetting(String[] enableChannelName) {
        LogUtil.log(3, false, TAG, "setEnableChannelSetting");
        this.enableChannelNames = enableChannelName;
    }

    protected final int[] getEnableChannelIDXs() {
        LogUtil.log(3, false, TAG, "getEnableChannelIDXs");
        return this.enableChannelIndexes;
    }

    protected final void setEnableChannelIDXs(int[] enableChannelIDXs) {
        LogUtil.log(3, false, TAG, "setEnableChannelIDXs");
        this.enableChannelIndexes = enableChannelIDXs;
    }

    protected final void setEnabledChannel(String enableChannel)
    {
        LogUtil.log(3, false, TAG, "setEnabledChannel");
        this.enabledChannel = enableChannel;
    }

    protected final String getEnabledChannel()
    {
        LogUtil.log(3, false, TAG, "getEnabledChannel");
        return this.enabledChannel;
    }

    /**
     * onChannel gets no value in the constructor or setDefault, so it reads 0 until this setter
     * runs.
     */
    protected final void setOnChannel(int onChannel)
    {
        LogUtil.log(3, false, TAG, "setOnChannel");
        this.onChannel = onChannel;
    }

    protected final int getOnChannel()
    {
        LogUtil.log(3, false, TAG, "getOnChannel");
        return this.onChannel;
    }

    protected final int getIdleTime()
    {
        LogUtil.log(3, false, TAG, "getIdleTime");
        return this.idleTime;
    }

    protected final void setIdleTime(int idleTime)
    {
        LogUtil.log(3, false, TAG, "setIdleTime");
        this.idleTime = idleTime;
    }

    /**
     * There is no matching setter, so accessIdleTime only ever holds the value 10 written by the
     * constructor and setDefault.
     */
    protected final int getAccessIdleTime()
    {
        LogUtil.log(3, false, TAG, "getAccessIdleTime");
        return this.accessIdleTime;
    }

    protected final int getContinueMode()
    {
        LogUtil.log(3, false, TAG, "getContinueMode");
        return this.continueMode;
    }

    protected final void setContinueMode(int continueMode)
    {
        LogUtil.log(3, false, TAG, "setContinueMode");
        this.continueMode = continueMode;
    }

    protected final int getAccessTimeout()
    {
        LogUtil.log(3, false, TAG, "getAccessTimeout");
        return this.accessTimeout;
    }

    protected final void setAccessTimeout(int accessTimeout)
    {
        LogUtil.log(3, false, TAG, "setAccessTimeout");
        this.accessTimeout = accessTimeout;
    }

    /**
     * The password is held as a plain int with default 0, and the getter logs only its own name,
     * never the value.
     */
    protected final int getAccessPassword()
    {
        LogUtil.log(3, false, TAG, "getAccessPassword");
        return this.accessPassword;
    }

    protected final void setAccessPassword(int accessPassword)
    {
        LogUtil.log(3, false, TAG, "setAccessPassword");
        this.accessPassword = accessPassword;
    }

    protected final int getLinkProfile()
    {
        LogUtil.log(3, false, TAG, "getLinkProfile");
        return this.linkProfile;
    }

    protected final void setLinkProfile(int linkProfile)
    {
        LogUtil.log(3, false, TAG, "setLinkProfile");
        this.linkProfile = linkProfile;
    }

    /**
     * Unlike the other accessors, this one passes true as LogUtil.log's second argument and
     * appends the current value to the message.
     */
    protected final int getPowerLevel()
    {
        LogUtil.log(3, true, TAG, "getPowerLevel = " + this.powerLevel);
        return this.powerLevel;
    }

    protected final void setPowerLevel(int powerLevel)
    {
        LogUtil.log(3, true, TAG, "setPowerLevel = " + powerLevel);
        this.powerLevel = powerLevel;
    }

    /**
     * No check ties the three Q values together, so any order between minQValue, startQValue and
     * maxQValue is left to callers. The defaults satisfy 0 <= 4 <= 15.
     */
    protected final int getStartQValue()
    {
        LogUtil.log(3, false, TAG, "getStartQValue");
        return this.startQValue;
    }

    protected final void setStartQValue(int startQValue)
    {
        LogUtil.log(3, false, TAG, "setStartQValue");
        this.startQValue = startQValue;
    }

    protected final int getMinQValue()
    {
        LogUtil.log(3, false, TAG, "getMinQValue");
        return this.minQValue;
    }

    protected final void setMinQValue(int minQValue)
    {
        LogUtil.log(3, false, TAG, "setMinQValue");
        this.minQValue = minQValue;
    }

    protected final int getMaxQValue()
    {
        LogUtil.log(3, false, TAG, "getMaxQValue");
        return this.maxQValue;
    }

    protected final void setMaxQValue(int maxQValue)
    {
        LogUtil.log(3, false, TAG, "setMaxQValue");
        this.maxQValue = maxQValue;
    }

    protected final int getGlobalBand()
    {
        LogUtil.log(3, false, TAG, "getGlobalBand");
        return this.globalBand;
    }

    protected final void setGlobalBand(int globalBand)
    {
        LogUtil.log(3, false, TAG, "setGlobalBand");
        this.globalBand = globalBand;
    }

    /**
     * Stored independently of channelNumber and channelArray; changing hopping does not clear or
     * change them.
     */
    protected final boolean getHopping()
    {
        LogUtil.log(3, false, TAG, "getHopping");
        return this.hopping;
    }

    protected final void setHopping(boolean hopping)
    {
        LogUtil.log(3, false, TAG, "setHopping");
        this.hopping = hopping;
    }

    protected final int getChannelNumber()
    {
        LogUtil.log(3, false, TAG, "getChannelNumber");
        return this.channelNumber;
    }

    protected final void setChannelNumber(int channelNumber)
    {
        LogUtil.log(3, false, TAG, "setChannelNumber");
        this.channelNumber = channelNumber;
    }

    /**
     * maxChannel, startFreq, channelSpacing and pllDivideRatio are plain stored numbers. Nothing
     * in this class derives one from another, and all of them read 0 until their setters run.
     */
    protected final int getMaxChannel()
    {
        LogUtil.log(3, false, TAG, "getMaxChannel");
        return this.maxChannel;
    }

    protected final void setMaxChannel(int maxChannel)
    {
        LogUtil.log(3, false, TAG, "setMaxChannel");
        this.maxChannel = maxChannel;
    }

    protected final int getStartFreq()
    {
        LogUtil.log(3, false, TAG, "getStartFreq");
        return this.startFreq;
    }

    protected final void setStartFreq(int startFreq)
    {
        LogUtil.log(3, false, TAG, "setStartFreq");
        this.startFreq = startFreq;
    }

    protected final int getChannelSpacing()
    {
        LogUtil.log(3, false, TAG, "getChannelSpacing");
        return this.channelSpacing;
    }

    protected final void setChannelSpacing(int channelSpacing)
    {
        LogUtil.log(3, false, TAG, "setChannelSpacing");
        this.channelSpacing = channelSpacing;
    }

    protected final int getPllDivideRatio()
    {
        LogUtil.log(3, false, TAG, "getPllDivideRatio");
        return this.pllDivideRatio;
    }

    protected final void setPllDivideRatio(int pllDivideRatio)
    {
        LogUtil.log(3, false, TAG, "setPllDivideRatio");
        this.pllDivideRatio = pllDivideRatio;
    }

    /**
     * Reads channelArray directly; an index outside 0 to 49 throws ArrayIndexOutOfBoundsException
     * instead of returning a default.
     */
    protected final int getChannelArrayValue(int index)
    {
        LogUtil.log(3, false, TAG, "getChannelArrayValue");
        return this.channelArray[index];
    }

    /**
     * Writes one slot without touching the others, so the table keeps values from earlier writes
     * until clearChannelArray runs.
     */
    protected final void setChannelArrayValue(int index, int val)
    {
        LogUtil.log(3, false, TAG, "setChannelArrayValue");
        this.channelArray[index] = val;
    }

    /**
     * Writes 0 into each of the 50 slots. The literal bound matches the size allocated for
     * channelArray, so changing one requires changing the other.
     */
    protected final void clearChannelArray()
    {
        LogUtil.log(3, false, TAG, "clearChannelArray");
        for(int i = 0; i < 50; i++)
        {
            this.channelArray[i] = 0;
        }
    }

    protected final int getRssiTracking()
    {
        LogUtil.log(3, false, TAG, "getRssiTracking");
        return this.rssiTracking;
    }

    protected final void setRssiTracking(int rssiTracking)
    {
        LogUtil.log(3, false, TAG, "setRssiTracking");
        this.rssiTracking = rssiTracking;
    }

    protected final int getSession()
    {
        LogUtil.log(3, false, TAG, "getSession");
        return this.session;
    }

    protected final void setSession(int session)
    {
        LogUtil.log(3, false, TAG, "setSession");
        this.session = session;
    }

    protected final int getToggle()
    {
        LogUtil.log(3, false, TAG, "getToggle");
        return this.toggle;
    }

    protected final void setToggle(int toggle)
    {
        LogUtil.log(3, false, TAG, "setToggle");
        this.toggle = toggle;
    }

    /**
     * Default 200, from the constructor and setDefault; the value is stored and returned with no
     * conversion.
     */
    protected final int getDwellTime()
    {
        LogUtil.log(3, false, TAG, "getDwelltime");
        return this.dwellTime;
    }

    protected final void setDwellTime(int dwellTime)
    {
        LogUtil.log(3, false, TAG, "setDwelltime");
        this.dwellTime = dwellTime;
    }

    /**
     * baudRate is never given a default, so it reads 0 until setBaudRate is called.
     */
    protected final int getBaudRate()
    {
        LogUtil.log(3, false, TAG, "getBaudRate");
        return this.baudRate;
    }

    protected final void setBaudRate(int baudRate)
    {
        LogUtil.log(3, false, TAG, "setBaudRate");
        this.baudRate = baudRate;
    }

    protected final int getInventorySessionTarget()
    {
        LogUtil.log(3, false, TAG, "getInventorySessionTarget");
        return this.inventorySessionTarget;
    }

    protected final void setInventorySessionTarget(int flag)
    {
        LogUtil.log(3, false, TAG, "setInventorySessionTarget");
        this.inventorySessionTarget = flag;
    }

    protected final int getSimpleMode() {
        LogUtil.log(3, false, TAG, "getSimpleMode");
        return this.simpleMode;
    }

    protected final void setSimpleMode(int mode) {
        LogUtil.log(3, false, TAG, "setSimpleMode");
        this.simpleMode = mode;
    }

    /**
     * powerLimitation is set to 0 only by the constructor; setDefault does not reset it, so a
     * value set here survives a later setDefault.
     */
    protected final int getPowerLimitation() {
        LogUtil.log(3, false, TAG, "getPowerLimitation");
        return this.powerLimitation;
    }

    protected final void setPowerLimitation(int flag) {
        LogUtil.log(3, false, TAG, "setPowerLimitation");
        this.powerLimitation = flag;
    }

    /**
     * Default 3, written by both the constructor and setDefault, and stored without any check on
     * its range.
     */
    protected final int getSelectionFlag()
    {
        LogUtil.log(3, false, TAG, "getSelectionFlag");
        return this.selectionFlag;
    }
    protected final void setSelectionFlag(int flag)
    {
        LogUtil.log(3, false, TAG, "setSelectionFlag");
        this.selectionFlag = flag;
    }
}
