/*
 * Holds one ECG record decoded from a device byte packet. unPack fills six timestamp fields,
 * fourteen readings and a list of waveform samples, which the getters and setters then expose.
 * toJson turns the same state into a JSONObject, with the waveform as an array. The Parcelable
 * pair, writeToParcel and the Parcel constructor behind CREATOR, carries the twenty int fields
 * between Android components in one fixed order that both sides must share.
 */
package fit.hplus.bluetooth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ECGData implements JsonLizable,Parcelable{
    private int  year;//年
    private int  month;//月
    private int  day;//日
    private int  hour;//时
    private int  minute;//分
    private int  second;//秒
    private int  BPM;//心率
    private int  IBI;//心率间期
    private int  SDNN;//心率变异性
    private int  rMMSD;
    private int  pNN20;
    private int  Pnn50;
    private int  LFnorm;
    private int  HFnrom;
    private int  LF;
    private int  breath;
    private int  SDSD;
    private int  signal;//信号
    private int  power;
    private int  VLF;
    /**
     * Samples in packet order. This stays null until unPack or setWaveformList runs.
     */
    private List<Integer> waveformList;//记录波形数据的list

    public ECGData() {
    }

    /**
     * Indexes 0 through 28 are read without a length check, so the packet needs at least 29 bytes
     * or an ArrayIndexOutOfBoundsException is thrown. Bytes 29 to 33 are never read.
     */
    public void unPack(byte[] packet){
        // Year is the only little-endian field, with the low byte at index 0: bytes 0x10, 0x02
        // give 0x0210 = 528.
        year = packet[0]&0xff|packet[1]<<8;//年是两个字节
        month = (packet[2])&0xff;
        day = (packet[3])&0xff;
        hour = (packet[4])&0xff;
        minute = (packet[5])&0xff;
        second = (packet[6])&0xff;
        BPM = (packet[7])&0xff;
        // Two-byte readings are big-endian. Masking with 0xff00 and 0xff stops a negative byte
        // from sign-extending, so bytes 0x01, 0x90 give 0x0190 = 400 rather than a negative
        // number.
        IBI = (packet[8]<<8)&0xff00|packet[9]&0xff;
        SDNN = (packet[10]<<8)&0xff00|packet[11]&0xff;
        rMMSD = (packet[12]<<8)&0xff00|packet[13]&0xff;
        pNN20 = (packet[14])&0xff;
        Pnn50 = (packet[15])&0xff;
        LFnorm = (packet[16])&0xff;
        HFnrom = (packet[17])&0xff;
        LF = (packet[18]<<8)&0xff00|packet[19]&0xff;
        breath = (packet[20]<<8)&0xff00|packet[21]&0xff;
        SDSD = (packet[22]<<8)&0xff00|packet[23]&0xff;
        signal =  (packet[24])&0xff;
        power = (packet[25]<<8)&0xff00|packet[26]&0xff;
        VLF = (packet[27]<<8)&0xff00|packet[28]&0xff;
        //知道上面长度、知道总长度就能够知道有多少个波形数据
        int arrayLen = Math.max(0, (packet.length - 34)/2);//“-34”从波形数据第0个字节在packet的索引，除以2是因为波形数据占两个字节
        // This replaces any list left by an earlier unPack or setWaveformList call.
        waveformList = new ArrayList<>(arrayLen);
        for (int i = 0; i < arrayLen; i++) {
            Integer data = null;
            int highPosition = 2*i+34;
            //高位在前（偶数索引为高位）
            if (highPosition < packet.length) {
                // Sample i pairs byte 34+2i as the high byte with byte 35+2i as the low byte,
                // giving a value from 0 to 65535.
                data = ((packet[2*i+34]<<8)&0xff00|packet[2*i+35]&0xff);
                waveformList.add(data);
            }
        }
    }

    @Override
    public JSONObject toJson(){
        JSONObject json = new JSONObject();
        try {
            json.put("year",year);
            json.put("month",month);
            json.put("day",day);
            json.put("hour",hour);
            json.put("minute",minute);
            json.put("second",second);
            json.put("BPM",BPM);
            json.put("IBI",IBI);
            json.put("SDNN",SDNN);
            json.put("rMMSD",rMMSD);
            json.put("pNN20",pNN20);
            json.put("Pnn50",Pnn50);
            json.put("LFnorm",LFnorm);
            json.put("HFnrom",HFnrom);
            json.put("LF",LF);
            json.put("breath",breath);
            json.put("SDSD",SDSD);
            json.put("signal",signal);
            json.put("power",power);
            json.put("VLF",VLF);
            JSONArray arr = new JSONArray();
            // A null or empty list gives an empty waveformList array. This is the case for an
            // instance built by the Parcel constructor.
            if(waveformList != null && waveformList.size()>0){
                for(int i = 0 ; i <waveformList.size();i++){
                    arr.put(waveformList.get(i));
                }
            }
            json.put("waveformList",arr);

            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Reads the twenty ints in exactly the order writeToParcel writes them. waveformList is not
     * read here and stays null.
     */
    protected ECGData(Parcel in) {
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        second = in.readInt();
        BPM = in.readInt();
        IBI = in.readInt();
        SDNN = in.readInt();
        rMMSD = in.readInt();
        pNN20 = in.readInt();
        Pnn50 = in.readInt();
        LFnorm = in.readInt();
        HFnrom = in.readInt();
        LF = in.readInt();
        breath = in.readInt();
        SDSD = in.readInt();
        signal = in.readInt();
        power = in.readInt();
        VLF = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild ECGData instances and arrays from a
     * Parcel.
     */
    public static final Creator<ECGData> CREATOR = new Creator<ECGData>() {
        @Override
        public ECGData createFromParcel(Parcel in) {
            return new ECGData(in);
        }

        @Override
        public ECGData[] newArray(int size) {
            return new ECGData[size];
        }
    };

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getBPM() {
        return BPM;
    }

    public void setBPM(int BPM) {
        this.BPM = BPM;
    }

    public int getIBI() {
        return IBI;
    }

    public void setIBI(int IBI) {
        this.IBI = IBI;
    }

    public int getSDNN() {
        return SDNN;
    }

    public void setSDNN(int SDNN) {
        this.SDNN = SDNN;
    }

    public int getrMMSD() {
        return rMMSD;
    }

    public void setrMMSD(int rMMSD) {
        this.rMMSD = rMMSD;
    }

    public int getpNN20() {
        return pNN20;
    }

    public void setpNN20(int pNN20) {
        this.pNN20 = pNN20;
    }

    public int getPnn50() {
        return Pnn50;
    }

    public void setPnn50(int pnn50) {
        Pnn50 = pnn50;
    }

    public int getLFnorm() {
        return LFnorm;
    }

    public void setLFnorm(int LFnorm) {
        this.LFnorm = LFnorm;
    }

    public int getHFnrom() {
        return HFnrom;
    }

    public void setHFnrom(int HFnrom) {
        this.HFnrom = HFnrom;
    }

    public int getLF() {
        return LF;
    }

    public void setLF(int LF) {
        this.LF = LF;
    }

    public int getBreath() {
        return breath;
    }

    public void setBreath(int breath) {
        this.breath = breath;
    }

    public int getSDSD() {
        return SDSD;
    }

    public void setSDSD(int SDSD) {
        this.SDSD = SDSD;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getVLF() {
        return VLF;
    }

    public void setVLF(int VLF) {
        this.VLF = VLF;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object and in
     * toJson.
     */
    public List<Integer> getWaveformList() {
        return waveformList;
    }

    /**
     * Stores the given reference unchanged, and null is accepted. toJson then writes an empty
     * array.
     */
    public void setWaveformList(List<Integer> waveformList) {
        this.waveformList = waveformList;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(year);
        parcel.writeInt(month);
        parcel.writeInt(day);
        parcel.writeInt(hour);
        parcel.writeInt(minute);
        parcel.writeInt(second);
        parcel.writeInt(BPM);
        parcel.writeInt(IBI);
        parcel.writeInt(SDNN);
        parcel.writeInt(rMMSD);
        parcel.writeInt(pNN20);
        parcel.writeInt(Pnn50);
        parcel.writeInt(LFnorm);
        parcel.writeInt(HFnrom);
        parcel.writeInt(LF);
        parcel.writeInt(breath);
        parcel.writeInt(SDSD);
        parcel.writeInt(signal);
        parcel.writeInt(power);
        parcel.writeInt(VLF);
    }
}
