/*
 * Callback interface through which the seat map reports booking, release, taps and selection, each
 * tied to a passenger index, plus the pull-down and pull-up gestures that close or open seat
 * choosing.
 */
package com.norsabex.ckisdk.view;

public interface SeatEventListener {

    /**
     * 座位被占用
     * @param passengerIndex 造成座位被占用的乘机人索引
     */
    public void onSeatBooked(int passengerIndex);

    /**
     * 座位被释放
     * @param passengerIndex 造成座位被释放的乘机人索引
     */
    public void onSeatReleased(int passengerIndex);

    /**
     * 进入选座模式
     * @param passengerIndex 乘机人索引
     */
    public void onSeatTapped(int passengerIndex);

    /**
     * 选定当前乘机人
     * @param passengerIndex 选定乘机人
     */
    public void onSeatSelected(int passengerIndex);

	/**
	 * 下拉关闭选座界面
	 */
	public void onPullDown();

	/**
	 * 上拉打开选座界面
	 */
	public void onPullUp();

}
