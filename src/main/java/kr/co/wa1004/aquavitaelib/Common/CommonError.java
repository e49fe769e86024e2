/*
 * Defines string constants used as error codes, in which every value is exactly its own field
 * name, in three prefix families (EC, EM and ET), each numbered in blocks that start at a hundred
 * boundary. A caller passes a code as the first argument of CommonLog.SetFileLog, which puts it at
 * the front of the logged trace. CommonFile does this with EC0400, EC0401 and EC0403 in its catch
 * blocks. The class holds no state and has no methods, so it is only ever read.
 */
package kr.co.wa1004.aquavitaelib.Common;

/**
 * All members are public static final String fields set from literals, which makes them
 * compile-time constants: javac copies each value into every class that uses it, so a changed
 * value only reaches callers that are recompiled. Identical literals are interned, so two
 * references to the same field compare equal with ==, but a code read from a log or built at run
 * time must be compared with equals.
 */
public class CommonError
{
    /**
     * EC0000 stands apart from the numbered EC blocks below, just as EM0000 and ET0000 head the
     * other two families; what a code means is set by the code that logs it, not here.
     */
    public static final String EC0000 = "EC0000";

    /**
     * The EC02 block holds eleven codes, EC0200 through EC0210, in steps of one; the EC04 block,
     * the EM04 block and every ET block have the same xx00 to xx10 shape.
     */
    public static final String EC0200 = "EC0200";
    public static final String EC0201 = "EC0201";
    public static final String EC0202 = "EC0202";
    public static final String EC0203 = "EC0203";
    public static final String EC0204 = "EC0204";
    public static final String EC0205 = "EC0205";
    public static final String EC0206 = "EC0206";
    public static final String EC0207 = "EC0207";
    public static final String EC0208 = "EC0208";
    public static final String EC0209 = "EC0209";
    public static final String EC0210 = "EC0210";

    /**
     * Codes in this block appear in CommonFile's catch handlers: EC0400 for the byte-array
     * SetFileLog, EC0401 for the String SetFileLog and EC0403 for SetFileDump. The caught
     * exception's localized message follows the code after one space, so a failure with the
     * message Permission denied is logged as EC0400 Permission denied.
     */
    public static final String EC0400 = "EC0400";
    public static final String EC0401 = "EC0401";
    public static final String EC0402 = "EC0402";
    public static final String EC0403 = "EC0403";
    public static final String EC0404 = "EC0404";
    public static final String EC0405 = "EC0405";
    public static final String EC0406 = "EC0406";
    public static final String EC0407 = "EC0407";
    public static final String EC0408 = "EC0408";
    public static final String EC0409 = "EC0409";
    public static final String EC0410 = "EC0410";

    /**
     * The EC06 block is longer, with twenty-one codes from EC0600 to EC0620. Adding a code after
     * EC0620 shifts no existing value, because each value is spelled out rather than computed.
     */
    public static final String EC0600 = "EC0600";
    public static final String EC0601 = "EC0601";
    public static final String EC0602 = "EC0602";
    public static final String EC0603 = "EC0603";
    public static final String EC0604 = "EC0604";
    public static final String EC0605 = "EC0605";
    public static final String EC0606 = "EC0606";
    public static final String EC0607 = "EC0607";
    public static final String EC0608 = "EC0608";
    public static final String EC0609 = "EC0609";
    public static final String EC0610 = "EC0610";
    public static final String EC0611 = "EC0611";
    public static final String EC0612 = "EC0612";
    public static final String EC0613 = "EC0613";
    public static final String EC0614 = "EC0614";
    public static final String EC0615 = "EC0615";
    public static final String EC0616 = "EC0616";
    public static final String EC0617 = "EC0617";
    public static final String EC0618 = "EC0618";
    public static final String EC0619 = "EC0619";
    public static final String EC0620 = "EC0620";

    /**
     * The EC07 block runs without a break from EC0700 past EC0799 into the EC08 range and ends at
     * EC0850, 151 codes in all; unlike the ET0800 codes further down, it is not split into a
     * separate EC08 group.
     */
    public static final String EC0700 = "EC0700";
    public static final String EC0701 = "EC0701";
    public static final String EC0702 = "EC0702";
    public static final String EC0703 = "EC0703";
    public static final String EC0704 = "EC0704";
    public static final String EC0705 = "EC0705";
    public static final String EC0706 = "EC0706";
    public static final String EC0707 = "EC0707";
    public static final String EC0708 = "EC0708";
    public static final String EC0709 = "EC0709";
    public static final String EC0710 = "EC0710";
    public static final String EC0711 = "EC0711";
    public static final String EC0712 = "EC0712";
    public static final String EC0713 = "EC0713";
    public static final String EC0714 = "EC0714";
    public static final String EC0715 = "EC0715";
    public static final String EC0716 = "EC0716";
    public static final String EC0717 = "EC0717";
    public static final String EC0718 = "EC0718";
    public static final String EC0719 = "EC0719";
    public static final String EC0720 = "EC0720";
    public static final String EC0721 = "EC0721";
    public static final String EC0722 = "EC0722";
    public static final String EC0723 = "EC0723";
    public static final String EC0724 = "EC0724";
    public static final String EC0725 = "EC0725";
    public static final String EC0726 = "EC0726";
    public static final String EC0727 = "EC0727";
    public static final String EC0728 = "EC0728";
    public static final String EC0729 = "EC0729";
    public static final String EC0730 = "EC0730";
    public static final String EC0731 = "EC0731";
    public static final String EC0732 = "EC0732";
    public static final String EC0733 = "EC0733";
    public static final String EC0734 = "EC0734";
    public static final String EC0735 = "EC0735";
    public static final String EC0736 = "EC0736";
    public static final String EC0737 = "EC0737";
    public static final String EC0738 = "EC0738";
    public static final String EC0739 = "EC0739";
    public static final String EC0740 = "EC0740";
    public static final String EC0741 = "EC0741";
    public static final String EC0742 = "EC0742";
    public static final String EC0743 = "EC0743";
    public static final String EC0744 = "EC0744";
    public static final String EC0745 = "EC0745";
    public static final String EC0746 = "EC0746";
    public static final String EC0747 = "EC0747";
    public static final String EC0748 = "EC0748";
    public static final String EC0749 = "EC0749";
    public static final String EC0750 = "EC0750";
    public static final String EC0751 = "EC0751";
    public static final String EC0752 = "EC0752";
    public static final String EC0753 = "EC0753";
    public static final String EC0754 = "EC0754";
    public static final String EC0755 = "EC0755";
    public static final String EC0756 = "EC0756";
    public static final String EC0757 = "EC0757";
    public static final String EC0758 = "EC0758";
    public static final String EC0759 = "EC0759";
    public static final String EC0760 = "EC0760";
    public static final String EC0761 = "EC0761";
    public static final String EC0762 = "EC0762";
    public static final String EC0763 = "EC0763";
    public static final String EC0764 = "EC0764";
    public static final String EC0765 = "EC0765";
    public static final String EC0766 = "EC0766";
    public static final String EC0767 = "EC0767";
    public static final String EC0768 = "EC0768";
    public static final String EC0769 = "EC0769";
    public static final String EC0770 = "EC0770";
    public static final String EC0771 = "EC0771";
    public static final String EC0772 = "EC0772";
    public static final String EC0773 = "EC0773";
    public static final String EC0774 = "EC0774";
    public static final String EC0775 = "EC0775";
    public static final String EC0776 = "EC0776";
    public static final String EC0777 = "EC0777";
    public static final String EC0778 = "EC0778";
    public static final String EC0779 = "EC0779";
    public static final String EC0780 = "EC0780";
    public static final String EC0781 = "EC0781";
    public static final String EC0782 = "EC0782";
    public static final String EC0783 = "EC0783";
    public static final String EC0784 = "EC0784";
    public static final String EC0785 = "EC0785";
    public static final String EC0786 = "EC0786";
    public static final String EC0787 = "EC0787";
    public static final String EC0788 = "EC0788";
    public static final String EC0789 = "EC0789";
    public static final String EC0790 = "EC0790";
    public static final String EC0791 = "EC0791";
    public static final String EC0792 = "EC0792";
    public static final String EC0793 = "EC0793";
    public static final String EC0794 = "EC0794";
    public static final String EC0795 = "EC0795";
    public static final String EC0796 = "EC0796";
    public static final String EC0797 = "EC0797";
    public static final String EC0798 = "EC0798";
    public static final String EC0799 = "EC0799";
    /**
     * EC0800 continues the run above, so the first EC number not yet used after this run is
     * EC0851.
     */
    public static final String EC0800 = "EC0800";
    public static final String EC0801 = "EC0801";
    public static final String EC0802 = "EC0802";
    public static final String EC0803 = "EC0803";
    public static final String EC0804 = "EC0804";
    public static final String EC0805 = "EC0805";
    public static final String EC0806 = "EC0806";
    public static final String EC0807 = "EC0807";
    public static final String EC0808 = "EC0808";
    public static final String EC0809 = "EC0809";
    public static final String EC0810 = "EC0810";
    public static final String EC0811 = "EC0811";
    public static final String EC0812 = "EC0812";
    public static final String EC0813 = "EC0813";
    public static final String EC0814 = "EC0814";
    public static final String EC0815 = "EC0815";
    public static final String EC0816 = "EC0816";
    public static final String EC0817 = "EC0817";
    public static final String EC0818 = "EC0818";
    public static final String EC0819 = "EC0819";
    public static final String EC0820 = "EC0820";
    public static final String EC0821 = "EC0821";
    public static final String EC0822 = "EC0822";
    public static final String EC0823 = "EC0823";
    public static final String EC0824 = "EC0824";
    public static final String EC0825 = "EC0825";
    public static final String EC0826 = "EC0826";
    public static final String EC0827 = "EC0827";
    public static final String EC0828 = "EC0828";
    public static final String EC0829 = "EC0829";
    public static final String EC0830 = "EC0830";
    public static final String EC0831 = "EC0831";
    public static final String EC0832 = "EC0832";
    public static final String EC0833 = "EC0833";
    public static final String EC0834 = "EC0834";
    public static final String EC0835 = "EC0835";
    public static final String EC0836 = "EC0836";
    public static final String EC0837 = "EC0837";
    public static final String EC0838 = "EC0838";
    public static final String EC0839 = "EC0839";
    public static final String EC0840 = "EC0840";
    public static final String EC0841 = "EC0841";
    public static final String EC0842 = "EC0842";
    public static final String EC0843 = "EC0843";
    public static final String EC0844 = "EC0844";
    public static final String EC0845 = "EC0845";
    public static final String EC0846 = "EC0846";
    public static final String EC0847 = "EC0847";
    public static final String EC0848 = "EC0848";
    public static final String EC0849 = "EC0849";
    public static final String EC0850 = "EC0850";

    /**
     * The EM family has EM0000 plus eleven codes, EM0400 to EM0410, whose numbers mirror the
     * EC0400 block. Both families use six characters, two letters and four digits, so in a log
     * line only the prefix tells an EM code from the matching EC code.
     */
    public static final String EM0000 = "EM0000";
    public static final String EM0400 = "EM0400";
    public static final String EM0401 = "EM0401";
    public static final String EM0402 = "EM0402";
    public static final String EM0403 = "EM0403";
    public static final String EM0404 = "EM0404";
    public static final String EM0405 = "EM0405";
    public static final String EM0406 = "EM0406";
    public static final String EM0407 = "EM0407";
    public static final String EM0408 = "EM0408";
    public static final String EM0409 = "EM0409";
    public static final String EM0410 = "EM0410";

    /**
     * The ET family is the most spread out: ET0000, then blocks at the 01, 07, 08, 09, 10 and 11
     * hundreds, each running from xx00 to xx10, which gives 67 codes in this family.
     */
    public static final String ET0000 = "ET0000";
    public static final String ET0100 = "ET0100";
    public static final String ET0101 = "ET0101";
    public static final String ET0102 = "ET0102";
    public static final String ET0103 = "ET0103";
    public static final String ET0104 = "ET0104";
    public static final String ET0105 = "ET0105";
    public static final String ET0106 = "ET0106";
    public static final String ET0107 = "ET0107";
    public static final String ET0108 = "ET0108";
    public static final String ET0109 = "ET0109";
    public static final String ET0110 = "ET0110";
    /**
     * ET0700 to ET0710 and ET0800 to ET0810 follow each other without a blank line, but they are
     * still two separate eleven-code blocks, unlike the single EC07 run above.
     */
    public static final String ET0700 = "ET0700";
    public static final String ET0701 = "ET0701";
    public static final String ET0702 = "ET0702";
    public static final String ET0703 = "ET0703";
    public static final String ET0704 = "ET0704";
    public static final String ET0705 = "ET0705";
    public static final String ET0706 = "ET0706";
    public static final String ET0707 = "ET0707";
    public static final String ET0708 = "ET0708";
    public static final String ET0709 = "ET0709";
    public static final String ET0710 = "ET0710";
    public static final String ET0800 = "ET0800";
    public static final String ET0801 = "ET0801";
    public static final String ET0802 = "ET0802";
    public static final String ET0803 = "ET0803";
    public static final String ET0804 = "ET0804";
    public static final String ET0805 = "ET0805";
    public static final String ET0806 = "ET0806";
    public static final String ET0807 = "ET0807";
    public static final String ET0808 = "ET0808";
    public static final String ET0809 = "ET0809";
    public static final String ET0810 = "ET0810";

    public static final String ET0900 = "ET0900";
    public static final String ET0901 = "ET0901";
    public static final String ET0902 = "ET0902";
    public static final String ET0903 = "ET0903";
    public static final String ET0904 = "ET0904";
    public static final String ET0905 = "ET0905";
    public static final String ET0906 = "ET0906";
    public static final String ET0907 = "ET0907";
    public static final String ET0908 = "ET0908";
    public static final String ET0909 = "ET0909";
    public static final String ET0910 = "ET0910";

    /**
     * ET1000 begins the blocks whose hundreds part is 10 or more; codes stay six characters long
     * because every block already writes its hundreds with two digits, as in ET0100 and ET1100.
     */
    public static final String ET1000 = "ET1000";
    public static final String ET1001 = "ET1001";
    public static final String ET1002 = "ET1002";
    public static final String ET1003 = "ET1003";
    public static final String ET1004 = "ET1004";
    public static final String ET1005 = "ET1005";
    public static final String ET1006 = "ET1006";
    public static final String ET1007 = "ET1007";
    public static final String ET1008 = "ET1008";
    public static final String ET1009 = "ET1009";
    public static final String ET1010 = "ET1010";
    /**
     * ET1110 closes this block and is the highest code in the ET family.
     */
    public static final String ET1100 = "ET1100";
    public static final String ET1101 = "ET1101";
    public static final String ET1102 = "ET1102";
    public static final String ET1103 = "ET1103";
    public static final String ET1104 = "ET1104";
    public static final String ET1105 = "ET1105";
    public static final String ET1106 = "ET1106";
    public static final String ET1107 = "ET1107";
    public static final String ET1108 = "ET1108";
    public static final String ET1109 = "ET1109";
    public static final String ET1110 = "ET1110";
}
