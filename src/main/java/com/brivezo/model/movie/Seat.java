package com.brivezo.model.movie;

/**
 * 座位: one seat of a showtime's hall, named as orders write it ("5排6座"). A sold seat can't be
 * chosen.
 */
public class Seat {

	private int row;
	private int column;
	private String name;
	private boolean sold;

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSold() {
		return sold;
	}

	public void setSold(boolean sold) {
		this.sold = sold;
	}
}
