#!/usr/bin/perl
# Rewrites support-library class names in class files to their androidx names, as jetifier does:
# the ARouter API and compiler were built against the support library, the app uses androidx.
# Usage: jetify.pl file.class...
use strict;
use warnings;

my %map = (
    'android/support/annotation/'                 => 'androidx/annotation/',
    'android/support/v4/app/ActivityCompat'        => 'androidx/core/app/ActivityCompat',
    'android/support/v4/app/ActivityOptionsCompat' => 'androidx/core/app/ActivityOptionsCompat',
    'android/support/v4/app/Fragment'              => 'androidx/fragment/app/Fragment',
);
# constant pool entry sizes after the tag byte, for every tag but Utf8 (1)
my %size = (3 => 4, 4 => 4, 5 => 8, 6 => 8, 7 => 2, 8 => 2, 9 => 4, 10 => 4, 11 => 4, 12 => 4,
            15 => 3, 16 => 2, 17 => 4, 18 => 4, 19 => 2, 20 => 2);

for my $file (@ARGV) {
    open my $in, '<:raw', $file or die "$file: $!";
    my $class = do { local $/; <$in> };
    close $in;
    my $count = unpack 'n', substr($class, 8, 2);
    my $out = substr $class, 0, 10;
    my $pos = 10;
    for (my $i = 1; $i < $count; $i++) {
        my $tag = ord substr($class, $pos, 1);
        if ($tag == 1) {
            my $len = unpack 'n', substr($class, $pos + 1, 2);
            my $text = substr $class, $pos + 3, $len;
            for my $from (keys %map) {
                my $to = $map{$from};
                (my $dotted_from = $from) =~ tr{/}{.};
                (my $dotted_to = $to) =~ tr{/}{.};
                $text =~ s/\Q$from\E/$to/g;
                $text =~ s/\Q$dotted_from\E/$dotted_to/g;
            }
            $out .= chr(1) . pack('n', length $text) . $text;
            $pos += 3 + $len;
            next;
        }
        die "$file: unknown constant tag $tag" unless $size{$tag};
        $out .= substr $class, $pos, 1 + $size{$tag};
        $pos += 1 + $size{$tag};
        $i++ if $tag == 5 || $tag == 6;    # long and double take two slots
    }
    $out .= substr $class, $pos;
    open my $o, '>:raw', $file or die "$file: $!";
    print $o $out;
    close $o;
}
