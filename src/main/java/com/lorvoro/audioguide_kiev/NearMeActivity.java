package com.lorvoro.audioguide_kiev;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorvoro.audioguide_kiev.models.Todos;
import com.lorvoro.audioguide_kiev.utils.VolleyUtil;
import com.lorvoro.audioguide_kiev.views.PushDownAnim;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearMeActivity extends BaseActivity implements OnMapReadyCallback {

	private RelativeLayout relativeLayoutLoading;
	private GoogleMap  googleMap;
	/**
	 * Holds the items of the latest download only; a new list is made per call and ServerTask
	 * reads this field rather than getting the list passed in.
	 */
	private ArrayList<Todos> todosArrayList;
	/**
	 * Together with lng, the current search centre: starts from resources and moves to each map
	 * tap, so a later category press searches around the last tapped point.
	 */
	private double lat;
	private double lng;
	/**
	 * Current category, sent as the "type" query value; it must be one of the four strings
	 * addMarkersOnMap matches or no marker is drawn.
	 */
	private String type = "restaurants";
	private AdView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_me);
		// Double.parseDouble throws NumberFormatException if the resource text is not a number,
		// which would stop the activity in onCreate.
		lat = Double.parseDouble(getString(R.string.lat));
		lng = Double.parseDouble(getString(R.string.lng));
		MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		// Ads are hidden when the purchase flag is set; otherwise the banner is shown and a
		// request is sent.
		if (Constants.isAppBuying == true){
			mAdView.setVisibility(View.GONE);
		}
		else{
			mAdView.setVisibility(View.VISIBLE);
			mAdView.loadAd(adRequest);
		}

		PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutBack)).
				setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						NearMeActivity.this.finish();
					}
				});

		// Each category button sets type, reloads around the current centre, then marks itself
		// with the pressed background and resets the other three, so only one button looks
		// pressed.
		PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutRestaurants)).
			 setOnClickListener(new View.OnClickListener() {
								  @Override
								  public void onClick(View view) {
									  type = "restaurants";
									  downloadObjectsFromServer(type, lat, lng);
									  findViewById(R.id.relativeLayoutRestaurants).setBackground(getResources().getDrawable(R.drawable.button_back_pressed));
									  findViewById(R.id.relativeLayoutAtm).setBackground(getResources().getDrawable(R.drawable.button_back));
									  findViewById(R.id.relativeLayoutWc).setBackground(getResources().getDrawable(R.drawable.button_back));
									  findViewById(R.id.relativeLayoutFuel).setBackground(getResources().getDrawable(R.drawable.button_back));

								  }
							  }

		);

		PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutAtm)).
				 setOnClickListener(new View.OnClickListener() {
									  @Override
									  public void onClick(View view) {
										  type = "atms";
										  downloadObjectsFromServer(type, lat, lng);
										  findViewById(R.id.relativeLayoutRestaurants).setBackground(getResources().getDrawable(R.drawable.button_back));
										  findViewById(R.id.relativeLayoutAtm).setBackground(getResources().getDrawable(R.drawable.button_back_pressed));
										  findViewById(R.id.relativeLayoutWc).setBackground(getResources().getDrawable(R.drawable.button_back));
										  findViewById(R.id.relativeLayoutFuel).setBackground(getResources().getDrawable(R.drawable.button_back));
									  }
								  }

		);

		PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutWc)).
				 setOnClickListener(new View.OnClickListener() {
									  @Override
									  public void onClick(View view) {
										  type = "toilets";
										  downloadObjectsFromServer(type, lat, lng);
										  findViewById(R.id.relativeLayoutRestaurants).setBackground(getResources().getDrawable(R.drawable.button_back));
										  findViewById(R.id.relativeLayoutAtm).setBackground(getResources().getDrawable(R.drawable.button_back));
										  findViewById(R.id.relativeLayoutWc).setBackground(getResources().getDrawable(R.drawable.button_back_pressed));
										  findViewById(R.id.relativeLayoutFuel).setBackground(getResources().getDrawable(R.drawable.button_back));
									  }
								  }

		);

		PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutFuel)).
				 setOnClickListener(new View.OnClickListener() {
									  @Override
									  public void onClick(View view) {
										  type = "fuel";
										  downloadObjectsFromServer(type, lat, lng);

										  findViewById(R.id.relativeLayoutRestaurants).setBackground(getResources().getDrawable(R.drawable.button_back));
										  findViewById(R.id.relativeLayoutAtm).setBackground(getResources().getDrawable(R.drawable.button_back));
										  findViewById(R.id.relativeLayoutWc).setBackground(getResources().getDrawable(R.drawable.button_back));
										  findViewById(R.id.relativeLayoutFuel).setBackground(getResources().getDrawable(R.drawable.button_back_pressed));
									  }
								  }

		);
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		// onMapReady is delivered later on the main thread, after onCreate has finished, so
		// relativeLayoutLoading is set before the first download calls displayProgress.
		mapFragment.getMapAsync(this);
		relativeLayoutLoading = findViewById(R.id.relativeLayoutLoading);
	}

	@Override
	public void onMapReady(final GoogleMap googleMap) {
		// Stored before the first download because both the response handler and addMarkersOnMap
		// skip drawing while this field is null.
		this.googleMap = googleMap;
		downloadObjectsFromServer(type,lat,lng);
		googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(final LatLng latLng) {
			// The map is cleared at once and the tapped point becomes the new centre, so the
			// category buttons reuse it too.
			googleMap.clear();
				lat = latLng.latitude;
				lng = latLng.longitude;
			downloadObjectsFromServer(type,latLng.latitude,latLng.longitude);
			}
		});

		// The my-location layer is enabled only when permission is already held; otherwise a
		// request with code 101 is made and the layer stays off for this call.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED) {
			googleMap.setMyLocationEnabled(true);
		}
		else{
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
		}

	}

	public void downloadObjectsFromServer(final String type, final double latitude, final double longitude){
			// This list is replaced on every call. The answer to an earlier call is dropped, so
			// only the newest call fills the field that ServerTask reads.
			todosArrayList = new ArrayList<>();
			// Captures this call's list so the response handler can tell whether a newer call has
			// replaced the field in the meantime.
			final ArrayList<Todos> requestList = todosArrayList;
				displayProgress();
			String url = "";
			int limit = 0;
			// Restaurants are capped at 300 results, all other categories at 500.
			if (type.equals("restaurants")) {
				limit = 300;
			} else {
				limit = 500;
			}

			RequestQueue requestQueue;
			// The shared queue is created on first use with this activity as context and reused
			// afterwards.
			if (VolleyUtil.getRequestQueue() != null) {
				requestQueue = VolleyUtil.getRequestQueue();
			} else {
				VolleyUtil.init(NearMeActivity.this);
				requestQueue = VolleyUtil.getRequestQueue();
			}

			try {
				// Doubles are appended with Double.toString, so for type "atms" at 50.45, 30.52
				// the query reads lat=50.45&lng=30.52&dist=100-5&limit=500&radius=1&type=atms.
				url = "http://api.audioguide.example:3000/api/objects?lat=" + latitude + "&lng=" + longitude + "&dist=100-5&limit=" + limit + "&radius=1&type="+type;
				Log.d("TAG", url);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// Volley delivers responses on the main thread, as are the button and
							// map handlers, so after this check no other call can swap the field
							// before the items are added below.
							if (requestList != todosArrayList) return;
							try {
								// Expects {"data":[{"id":…,"attributes":{…}}]}; a missing "data"
								// or a missing "attributes" in any entry jumps to the outer catch,
								// keeping the items parsed before it.
								JSONArray objects = response.getJSONArray("data");
								for (int i = 0; i < objects.length(); i++) {
									Todos todos = new Todos();
									JSONObject todosObject = objects.getJSONObject(i);
									JSONObject attributes = todosObject.getJSONObject("attributes");

									// Each field sits in its own try, so a missing or mistyped key
									// leaves only that setter uncalled and the item is still
									// added.
									try {
										String id = todosObject.getString("id");
										todos.setId(id);
									} catch (JSONException e) {
									}

									try {
										String name = attributes.getString("name");
										todos.setName(name);
									} catch (JSONException e) {
										e.printStackTrace();
									}

									try {
										// getString turns a JSON null into the text "null";
										// replaceAll removes every occurrence of that text, so a
										// null address becomes "".
										String address = attributes.getString("address").replaceAll("null", "");
										todos.setAddress(address);
									} catch (JSONException e) {
									}

									try {
										String desc = attributes.getString("description").replaceAll("null", "");
										todos.setDesc(desc);
									} catch (JSONException e) {
									}

									try {
										String phone = attributes.getString("phone").replaceAll("null", "");
										todos.setPhone(phone);
									} catch (JSONException e) {
									}

									try {
										String email = attributes.getString("email").replaceAll("null", "");
										todos.setEmail(email);
									} catch (JSONException e) {
									}

									try {
										String site = attributes.getString("website");
										todos.setSite(site);
									} catch (JSONException e) {
									}

									try {
										// The locals shadow the activity's lat and lng, so the
										// search centre is untouched; if "lat" is missing, setLng
										// is skipped as well.
										double lat = attributes.getDouble("lat");
										todos.setLat(lat);
										double lng = attributes.getDouble("lng");
										todos.setLng(lng);
									} catch (JSONException e) {
									}

									// The type comes from the request, not from the JSON, and
									// addMarkersOnMap picks each icon from it.
									todos.setType(type);

									try {
										String working = attributes.getString("working_hours");
										todos.setWorkingHours(working);
									} catch (JSONException e) {
									}


									try {
										int up = attributes.getInt("n_excellent_votes");
										todos.setUp(up);
									} catch (JSONException e) {
									}

									try {
										int down = attributes.getInt("n_terrible_votes");
										todos.setDown(down);
									} catch (JSONException e) {
									}

									try {
										int rate = attributes.getInt("rating");
										todos.setRating(rate);
									} catch (JSONException e) {
									}

									try {
										String img = attributes.getString("img");
										todos.setImg(img);
									} catch (JSONException e) {
									}



									try {
										String recLength = attributes.getString("recommended_length_of_visit");
										todos.setRecommendLength(recLength);
									} catch (JSONException e) {
									}

									try {
										String objType = attributes.getString("type");
										todos.setObjectType(objType);
									} catch (JSONException e) {
									}


									try {
										String cuisine = attributes.getString("cuisine");
										todos.setCuisines(cuisine);
									} catch (JSONException e) {
									}

									try {
										String todoType = attributes.getString("todo_type");
										todos.setTypes(todoType);
									} catch (JSONException e) {
									}

									// The field is the same list as requestList here, thanks to
									// the check at the top of this handler.
									todosArrayList.add(todos);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// Redrawing only happens when at least one object was parsed. With an
							// empty "data" array, a parse failure on "data" or a request error, the
							// overlay is hidden and the old markers stay on the map.
							if (todosArrayList != null && todosArrayList.size() > 0) {
								// The map is cleared again and a user marker is placed at the
								// searched point before the place markers are queued.
								if (googleMap != null) {
									googleMap.clear();
									googleMap.addMarker(new MarkerOptions()
										.position(new LatLng(latitude, longitude))
										.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_user_marker_big))));
								}
								// The overlay stays visible until ServerTask finishes.
								new ServerTask().execute();
							} else {
								dismissProgress();
							}

						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A failed request only logs and hides the overlay, leaving earlier markers
					// and items as they were.
					try {
						Log.d("TAG", "error = " + error.toString());
					} catch (NullPointerException e) {
					}
					dismissProgress();
				}

			});
		// Each attempt times out after 2000 ms with no backoff growth, and up to 3 retries follow,
		// so at most 4 attempts of 2 s each.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(2000, 3, 0.0f));
		jsonObjectRequest.setShouldCache(true);
		requestQueue.add(jsonObjectRequest);
	}

	// Runs off the main thread; map changes are posted to the main looper.
	public void addMarkersOnMap(final ArrayList<Todos> todosList) {
		if (googleMap != null && todosList.size() > 0) {
			final List<Marker> markers = new ArrayList<>();
			for (int i = 0; i < todosList.size(); i++) {
				Log.d("TAG", "type = " + todosList.get(i).getType());
				// The loop index is copied into a final local so each posted Runnable keeps the
				// item it was created for.
				final int finalI = i;

				// Icons are chosen by each item's own getType(), the type its request asked for.
				if (todosList.get(i).getType().equals("restaurants")){
					try {
						// Markers are created on the main looper, and the marker list is only
						// changed inside these Runnables, so all access to it stays on one thread.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								Marker marker = googleMap.addMarker(new MarkerOptions()
										.position(new LatLng(todosList.get(finalI).getLat(), todosList.get(finalI).getLng()))
										.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_food_marker_big)))
									.title(todosList.get(finalI).getName())
										.snippet(todosList.get(finalI).getAddress()));
								markers.add(marker);
							}
						});
					}
					catch (RuntimeException e){
						e.printStackTrace();
					}
				}

				if (todosList.get(i).getType().equals("atms")){
					try {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								Marker marker = googleMap.addMarker(new MarkerOptions()
										.position(new LatLng(todosList.get(finalI).getLat(), todosList.get(finalI).getLng()))
										.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_atm_marker_big)))
									.title(todosList.get(finalI).getName())
										.snippet(todosList.get(finalI).getAddress()));
								markers.add(marker);
							}
						});
					}
					catch (RuntimeException e){
						e.printStackTrace();
					}
				}

				if (todosList.get(i).getType().equals("toilets")){
					try {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								Marker marker = googleMap.addMarker(new MarkerOptions()
										.position(new LatLng(todosList.get(finalI).getLat(), todosList.get(finalI).getLng()))
										.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_wc_marker_big)))
									.title(todosList.get(finalI).getName())
										.snippet(todosList.get(finalI).getAddress()));
								markers.add(marker);
							}
						});
					}
					catch (RuntimeException e){
						e.printStackTrace();
					}
				}

				if (todosList.get(i).getType().equals("fuel")){
					try {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								Marker marker = googleMap.addMarker(new MarkerOptions()
									.position(new LatLng(todosList.get(finalI).getLat(), todosList.get(finalI).getLng()))
									.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_gas_marker_big)))
										.title(todosList.get(finalI).getName())
										.snippet(todosList.get(finalI).getAddress()));
								markers.add(marker);
							}
						});
					}
					catch (RuntimeException e){
						e.printStackTrace();
					}
				}




				// One bounds update is posted for each item, queued after that item's marker post
				// on the same main looper. The last update therefore fits every marker. build()
				// throws on an empty builder, so this relies on each type being one of the four
				// values handled above.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						// The bounds are rebuilt from every marker added so far, so the earlier
						// posts animate towards partial bounds before the final one covers the
						// whole set.
						LatLngBounds.Builder builder = new LatLngBounds.Builder();
						for (int i = 0; i < markers.size(); i++) {
							LatLng position = markers.get(i).getPosition();
							builder.include(new LatLng(position.latitude, position.longitude));
						}

						LatLngBounds bounds = builder.build();
						// Keeps a 15-pixel padding between the outermost markers and the map edge.
						googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 15));
					}
				});
			}

		}
	}

	/**
	 * doInBackground only queues work on the main looper; onPostExecute is delivered on the main
	 * thread after doInBackground returns, so it runs after all the queued marker and camera
	 * Runnables.
	 */
	private class ServerTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Reads the field at run time, which is the list the newest successful response
			// filled.
			addMarkersOnMap(todosArrayList);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dismissProgress();
			super.onPostExecute(result);
		}


	}


	/**
	 * Uses the overlay field assigned at the end of onCreate; calling this earlier would throw a
	 * NullPointerException.
	 */
	private void displayProgress(){
		relativeLayoutLoading.setVisibility(View.VISIBLE);
	}

	private void dismissProgress(){
		relativeLayoutLoading.setVisibility(View.GONE);
	}
}
