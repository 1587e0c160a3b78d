/*
 * Lists Bluetooth devices with one row per device, showing only its name, using BaseQuickAdapter's
 * row binding.
 */
package fit.hplus.hplusfit.adapter;

import android.bluetooth.BluetoothDevice;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fit.hplus.hplusfit.R;

import java.util.List;

public class BindDeviceAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {

    public BindDeviceAdapter(List<BluetoothDevice> data) {
        super(R.layout.adapter_bind_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BluetoothDevice device) {
        TextView nameTv = helper.getView(R.id.adapter_device);
        // getName() can be null for a device without a cached name, and then the row text is
        // empty.
        nameTv.setText(device.getName());
    }
}
